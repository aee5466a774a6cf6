/*
 * Lists an order's downloadable media in a two-column grid and saves an item on tap.
 * initializeView sets up the adapter and asks the presenter for the order.
 * showOrderDetail(OrderResultModel) turns images, png files and videos into GoodsDataHolders and
 * passes them to the adapter. Each holder's callback either opens VideoActivity when the play
 * control was tapped, or requests storage permission and then downloads the item's url with its
 * md5 to AppFileConfig.getMediaFile().
 */
package com.mivovio.signature.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.feichongtech.permissions.manager.PermissionsManager;

import com.mivovio.signature.R;
import com.mivovio.thllibrary.adapter.recyclerview.Base.RecycleViewCallBack;
import com.mivovio.thllibrary.adapter.recyclerview.RecyclerAdapter;
import com.mivovio.thllibrary.adapter.recyclerview.RecyclerDataHolder;
import com.mivovio.thllibrary.bean.OrderDetailModel;
import com.mivovio.thllibrary.bean.OrderModel;
import com.mivovio.thllibrary.bean.OrderResultModel;
import com.mivovio.thllibrary.config.AppFileConfig;
import com.mivovio.thllibrary.holder.GoodsDataHolder;
import com.mivovio.thllibrary.mvp.base.BaseAppActivity;
import com.mivovio.thllibrary.mvp.presenter.OrderContract;
import com.mivovio.thllibrary.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class OrderDownloadActivity extends BaseAppActivity<OrderContract.OrderView, OrderContract.OrderPresentImpl> implements OrderContract.OrderView {
    @BindView(R.id.recycler_view)
    RecyclerView rv_pics;
    /**
     * Created in initializeView; showOrderDetail supplies its holders.
     */
    RecyclerAdapter mPicAdapter;

    @Override
    protected int thisLayoutResourceId() {
        return R.layout.activity_order_download;
    }

    @Override
    protected void initializeView(Bundle savedInstanceState) {
        super.initToolbar("下载签名", true);

        mPicAdapter = new RecyclerAdapter(this);
        // Two items per row.
        rv_pics.setLayoutManager(new GridLayoutManager(this, 2));
        rv_pics.setAdapter(mPicAdapter);

        String order_id = getIntent().getStringExtra("order_id");
        // This uses getOrderInfo, not getRepayOrderInfo, so the result arrives in
        // showOrderDetail(OrderResultModel).
        getPresenter().getOrderInfo(order_id);
    }

    @Override
    protected OrderContract.OrderPresentImpl buildPresent() {
        return new OrderContract.OrderPresentImpl();
    }


    @Override
    public void showOrders(List<OrderModel> orders) {
    }

    @Override
    public void showOrderDetail(OrderDetailModel model) {
    }

    @Override
    public void showOrderDetail(OrderResultModel model) {
        // Holders are added in a fixed order: all imgs with type 0, then all png with type 2, then
        // all video with type 1. Two images, one png and one video therefore appear in that
        // sequence, and a null group is skipped.
        List<RecyclerDataHolder> holders = new ArrayList<>();
        if (model.getImgs() != null) {
            for (OrderResultModel.MediaModel mediaModel : model.getImgs()) {
                holders.add(createHolder(mediaModel, 0));
            }
        }
        if (model.getPng() != null) {
            for (OrderResultModel.MediaModel mediaModel : model.getPng()) {
                holders.add(createHolder(mediaModel, 2));
            }
        }
        if (model.getVideo() != null) {
            for (OrderResultModel.MediaModel mediaModel : model.getVideo()) {
                holders.add(createHolder(mediaModel, 1));
            }
        }
        // The complete list is handed over in one call, after all three groups have been gathered.
        mPicAdapter.setDataHolders(holders);
    }

    private GoodsDataHolder createHolder(final OrderResultModel.MediaModel mediaModel, int type) {
        GoodsDataHolder holder = new GoodsDataHolder(mediaModel, type);
        // param is compared with the view id R.id.iv_play to decide what the tap does; data is the
        // media item bound to this holder.
        holder.setCallBack(new RecycleViewCallBack<OrderResultModel.MediaModel>() {
            @Override
            public void onItemClick(int currentIndex, OrderResultModel.MediaModel data, int param) {
                // A tap on iv_play only passes the url to VideoActivity under the key
                // tag_video_url; any other tap goes to the download path.
                if (param == R.id.iv_play) {
                    Intent intent = new Intent(OrderDownloadActivity.this, VideoActivity.class);
                    intent.putExtra("tag_video_url", data.url);
                    startActivity(intent);
                } else {
                    // The download waits for the permission result. Granted calls downLoadFile
                    // with the item's md5, url and AppFileConfig.getMediaFile(); denied shows a
                    // long toast and nothing is saved.
                    PermissionsManager.INSTANCE.init()
                            .setPermissionsData("下载签名到本地，我们需要您的存储权限。", new ArrayList<>())
                            .setPermissionsSdList(true)
                            .request(OrderDownloadActivity.this, granted -> {
                                if (granted) {
                                    downLoadFile(data.md5, data.url, AppFileConfig.getMediaFile());
                                } else {
                                    ToastUtil.showToastLong("您拒绝我们的权限。我们无法为您服务哦！");
                                }
                                // The callback is declared to return a value, and none is needed,
                                // so null is returned.
                                return null;
                            });
                }
            }

            @Override
            public void onItemCheck(int currentIndex, OrderResultModel.MediaModel data, boolean param) {

            }
        });
        return holder;
    }
}
