/*
 * Product detail screen for a signature design, identified by the sign_type, series_id and font_id
 * intent extras. initializeView asks the presenter for the goods, and showGoods, the GoodsView
 * callback, receives them. It fills the texts, renders the description images as HTML in a
 * WebView, loads the banner and adds the item to a browsing history kept as JSON in preferences.
 * Buttons lead to ordering (or login), customer service, sharing or back. model stays null until
 * showGoods runs.
 */
package com.mivovio.signature.ui.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivovio.signature.R;
import com.mivovio.signature.helper.FragmentContainerHelper;
import com.mivovio.signature.servertool.ServerH5Activity;
import com.mivovio.signature.ui.fragment.GoodsDialogFragment;
import com.mivovio.signature.util.ShareSdkUtil;
import com.mivovio.thllibrary.BaseApplication;
import com.mivovio.thllibrary.adapter.banner.BannerImageInfo;
import com.mivovio.thllibrary.bean.ShareModel;
import com.mivovio.thllibrary.bean.SignRecordModel;
import com.mivovio.thllibrary.bean.sign.SignDetailModel;
import com.mivovio.thllibrary.config.PreferenceConfig;
import com.mivovio.thllibrary.mvp.base.BaseAppActivity;
import com.mivovio.thllibrary.mvp.presenter.GoodsContract;
import com.mivovio.thllibrary.utils.DeviceUtil;
import com.stx.xhb.xbanner.XBanner;
import com.thl.thl_advertlibrary.config.AdvertConfig;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class GoodsDetailActivity extends BaseAppActivity<GoodsContract.GoodsView, GoodsContract.GoodsPresentImpl> implements GoodsContract.GoodsView {
    /**
     * Fields are injected by GoodsDetailActivity_ViewBinding; the WebView is bound to the id
     * iv_goods_pic.
     */
    @BindView(R.id.iv_goods_pic)
    WebView mWebView;
    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;
    @BindView(R.id.tv_goods_name1)
    TextView tv_goods_name1;
    @BindView(R.id.tv_goods_price)
    TextView tv_goods_price;
    @BindView(R.id.tv_goods_origin_price)
    TextView tv_goods_origin_price;
    @BindView(R.id.tv_sales_volume)
    TextView tv_sales_volume;
    @BindView(R.id.banner)
    XBanner banner;
    /**
     * Goods currently shown; null until showGoods runs.
     */
    SignDetailModel model;
    /**
     * Share settings loaded in initializeView; they also decide whether the share entry is
     * visible.
     */
    ShareModel shareModel;


    @Override
    protected GoodsContract.GoodsPresentImpl buildPresent() {
        return new GoodsContract.GoodsPresentImpl();
    }


    @OnClick({R.id.bt_confirm, R.id.iv_back, R.id.ll_kefu, R.id.ll_share})
    public void onButtonClick(View view) {
        switch (view.getId()) {
            case R.id.bt_confirm:
                // When logged out, the stored user state is cleared and the login fragment opens
                // instead of the order dialog.
                if (BaseApplication.appContext.isLogin()) {
                    // model is only set in showGoods; until the goods have loaded there is nothing
                    // to order.
                    if (model != null) GoodsDialogFragment.show(this, model.clone());
                } else {
                    BaseApplication.appContext.setUserLogout();
                    FragmentContainerHelper.startFragment(this, FragmentContainerHelper.fragment_login);
                }
                break;
            case R.id.iv_back:
                finish();
                break;
            // The web service screen is used only when freeTimeModel exists, because
            // ServerH5Activity reads it without a check; otherwise DeviceUtil.goToQQ is called.
            case R.id.ll_kefu:
                if (AdvertConfig.freeTimeModel != null) {
                    startActivity(new Intent(this, ServerH5Activity.class));
                } else {
                    DeviceUtil.goToQQ();
                }
                break;
            case R.id.ll_share:
                ShareSdkUtil.alertShareLayout(this, shareModel);
                break;
        }
    }

    @Override
    protected void initializeView(Bundle savedInstanceState) {
        shareModel = new ShareModel();
        shareModel.getObject();
        // Share is hidden unless a URL is set and is_switch equals 1; any other switch value, for
        // example 0, hides it.
        if (TextUtils.isEmpty(shareModel.getUrl()) || shareModel.getIs_switch() != 1) {
            findViewById(R.id.ll_share).setVisibility(View.GONE);
        }
        // The three extras are passed as they stand, and an absent extra arrives as null.
        getPresenter().getGoods(getIntent().getStringExtra("sign_type"), getIntent().getStringExtra("series_id"), getIntent().getStringExtra("font_id"));
    }

    @Override
    protected int thisLayoutResourceId() {
        return R.layout.activity_goods_detail;
    }

    @Override
    public void showGoods(SignDetailModel model) {
        this.model = model;
        tvGoodsName.setText(model.getTitle());
        tv_goods_name1.setText(this.model.getTitle());
        tv_goods_price.setText(getString(R.string.num_of_money, this.model.getShow_price()));
        tv_goods_origin_price.setText(getString(R.string.num_of_money, this.model.getShow_origin_price()));
        // Replaces the paint flags with strike-through plus anti-alias, so the original price
        // shows crossed out.
        tv_goods_origin_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        tv_sales_volume.setText("月售:" + this.model.getBuy_amount());
        // History is a JSON list stored under record_of_goods. Gson returns null for an absent or
        // empty stored value, hence the fallback to a new list.
        Type listType = new TypeToken<List<SignRecordModel>>() {
        }.getType();
        List<SignRecordModel> recordModels = new Gson().fromJson(PreferenceConfig.getKeyValue("record_of_goods", String.class), listType);
        if (recordModels==null){
            recordModels=new ArrayList<>();
        }
        SignRecordModel recordModel = new SignRecordModel();
        recordModel.setTitle(this.model.getTitle());
        recordModel.setShow_price(this.model.getShow_price());
        recordModel.setBuy_amount(this.model.getBuy_amount());
        // Only the first banner image becomes the record's thumbnail; with no banners the image
        // stays unset.
        if (this.model.banner_img != null && this.model.banner_img.size() > 0) {
            recordModel.setImg(this.model.banner_img.get(0));
        }
        recordModel.sign_type = getIntent().getStringExtra("sign_type");
        recordModel.font_id = getIntent().getStringExtra("font_id");
        recordModel.series_id = getIntent().getStringExtra("series_id");
        // An entry counts as already recorded when font_id, series_id and sign_type all match;
        // TextUtils.equals treats two nulls as equal. A revisit therefore adds no duplicate, and
        // new items are appended, so the list keeps first-visit order. The list is written back in
        // either case.
        boolean alreadyRecorded = false;
        for (SignRecordModel item : recordModels) {
            if (TextUtils.equals(item.font_id, recordModel.font_id) && TextUtils.equals(item.series_id, recordModel.series_id) && TextUtils.equals(item.sign_type, recordModel.sign_type)) {
                alreadyRecorded = true;
                break;
            }
        }
        if (!alreadyRecorded) {
            recordModels.add(recordModel);
        }
        PreferenceConfig.setKeyValue("record_of_goods", new Gson().toJson(recordModels));
        // The HTML holds only the img tags built by getHtml, one per description image.
        mWebView.loadData(getHtml(this.model.getDes_pic()), "text/html", "UTF-8");
        // Each banner page loads its URL with Glide into that page's ImageView.
        banner.loadImage((banner, bannerModel, view, position) -> {

            String url = ((BannerImageInfo) bannerModel).getXBannerUrl();
            Glide.with(view.getContext()).load(url).into((ImageView) view);
        });
        List<BannerImageInfo> images = new ArrayList<>();
        // With no banner images an empty list is set, so the banner shows no pages.
        if (model.banner_img != null && model.banner_img.size() > 0) {
            for (String item : model.banner_img) {
                images.add(new BannerImageInfo(item));
            }
        }
        banner.setBannerData(images);

        banner.startAutoPlay();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // banner is null-checked because the binding's unbind sets it to null.
        if (banner != null) {
            banner.startAutoPlay();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (banner != null) {
            banner.stopAutoPlay();
        }

    }

    /**
     * Builds one full-width img tag per URL; for example, two URLs give two stacked images, and a
     * null list gives an empty body. URLs are inserted as they are, between single quotes.
     */
    private String getHtml(List<String> des_pic) {
        StringBuffer html = new StringBuffer();
        html.append("<html><body>");
        if (des_pic != null) {
            for (String item : des_pic) {
                html.append("<img src='" + item + "'" + " width='" + "100%" + "'" + "/>");
            }
        }

        html.append("</body></html>");
        return html.toString();
    }
}
