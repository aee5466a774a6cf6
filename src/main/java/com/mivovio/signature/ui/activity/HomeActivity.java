/*
 * Hosts the app's main screen, where a radio group of three check boxes switches between fragments
 * kept by a FragmentCacheManager in the fl_content container. At start-up, initializeView
 * registers the three tab fragments, shows or hides the third tab from a stored ConfigModel,
 * selects the first tab and fires several network requests. Their results land in preferences,
 * static fields and the local database. The presenter-facing callbacks showData and
 * downLoadTypeFace persist config entries and fetch font files. A back press either opens the quit
 * advert dialog or waits for a second press that NumberUtil counts as fast, and an EventBus
 * subscriber handles logout on the main thread.
 */
package com.mivovio.signature.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.internal.LinkedTreeMap;
import com.mivovio.signature.AppDelegate;
import com.mivovio.signature.R;
import com.mivovio.signature.helper.FragmentContainerHelper;
import com.mivovio.signature.servertool.ServerH5Activity;
import com.mivovio.signature.ui.fragment.home.HomeFragment;
import com.mivovio.signature.ui.fragment.home.HtmlFragment;
import com.mivovio.signature.ui.fragment.home.MyFragment;
import com.mivovio.signature.util.ClosedAdvertDialog;
import com.mivovio.thllibrary.adapter.FragmentCacheManager;
import com.mivovio.thllibrary.bean.ConfigModel;
import com.mivovio.thllibrary.bean.ObjectEvent;
import com.mivovio.thllibrary.bean.TypeFaceModel;
import com.mivovio.thllibrary.bean.base.BaseModel;
import com.mivovio.thllibrary.config.AppFileConfig;
import com.mivovio.thllibrary.config.PreferenceConfig;
import com.mivovio.thllibrary.custom.MultiCheckBox;
import com.mivovio.thllibrary.custom.MultiRadioGroup;
import com.mivovio.thllibrary.helper.DownloadManager;
import com.mivovio.thllibrary.mvp.base.BaseAppActivity;
import com.mivovio.thllibrary.mvp.base.model.BaseObserver;
import com.mivovio.thllibrary.mvp.base.model.RetrofitHelper;
import com.mivovio.thllibrary.mvp.presenter.HomeContract;
import com.mivovio.thllibrary.utils.DeviceUtil;
import com.mivovio.thllibrary.utils.NumberUtil;
import com.mivovio.thllibrary.utils.ToastUtil;
import com.thl.thl_advertlibrary.config.AdvertConfig;
import com.thl.thl_advertlibrary.config.AppBuildConfig;
import com.thl.thl_advertlibrary.dialog.AppActiveAdvertDialog;
import com.thl.thl_advertlibrary.helper.TTExpressAdvHelper;
import com.thl.thl_advertlibrary.network.Fhad_HttpMethodUtils;
import com.thl.thl_advertlibrary.network.bean.AdvertModel;
import com.thl.thl_advertlibrary.network.bean.Fhad_BaseCallBack;
import com.thl.thl_advertlibrary.network.bean.Fhad_BaseModel;
import com.thl.thl_advertlibrary.network.bean.FreeTimeModel;
import com.thl.thl_advertlibrary.utils.AdvertUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.LitePal;

public class HomeActivity extends BaseAppActivity<HomeContract.TabView, HomeContract.TabPresentImpl> implements HomeContract.TabView {
    @BindView(R.id.mcb_home)
    MultiCheckBox mcbHome;
    @BindView(R.id.mcb_my)
    MultiCheckBox mcbMy;
    @BindView(R.id.mcb_html)
    MultiCheckBox mcb_html;
    @BindView(R.id.mrg_home)
    MultiRadioGroup mrgHome;

    FragmentCacheManager fragmentCacheManager;

    /**
     * Created lazily by showAdvertAppDialog, and only when a "mainadmulti" advert exists, so it
     * can stay null; onDestroy checks for that.
     */
    AppActiveAdvertDialog advertAppDialog;

    /**
     * Built in initializeView, and onBackPressed relies on it already existing.
     */
    ClosedAdvertDialog closedAdvertDialog;

    @Override
    protected HomeContract.TabPresentImpl buildPresent() {
        return new HomeContract.TabPresentImpl();
    }

    @Override
    public void onBackPressed() {
        // Whether a "quit" advert exists decides the path. If one does, the back key only shows
        // the closing-advert dialog and never finishes the activity here. Otherwise the first
        // press shows a toast, and only a press that isFastDoubleClick accepts reaches the default
        // back behaviour.
        AdvertModel advertModel = AdvertUtils.searchFirstAdvertByLocation("quit");
        if (null != advertModel) {
            if (!closedAdvertDialog.isShowing()) {
                closedAdvertDialog.show();
            }
        } else if (!NumberUtil.isFastDoubleClick()) {
            ToastUtil.showToastShort("再按一次退出程序");
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void initializeView(Bundle savedInstanceState) {

        Fhad_HttpMethodUtils.updateAdvert(this);
        closedAdvertDialog = new ClosedAdvertDialog(this);

        // Reads the stored count, adds one and writes it back, so the value grows by one each time
        // this activity initialises its view.
        int number = PreferenceConfig.getKeyValue("number_of_use", Integer.class);
        PreferenceConfig.setKeyValue("number_of_use", ++number);

        // Each tab's view id is the cache key, which is what lets checkItem pass view.getId()
        // straight to setCurrentFragment.
        fragmentCacheManager = new FragmentCacheManager();
        fragmentCacheManager.setUp(this, R.id.fl_content);
        fragmentCacheManager.addFragmentToCache(mcbHome.getId(), HomeFragment.class);
        fragmentCacheManager.addFragmentToCache(mcbMy.getId(), MyFragment.class);
        fragmentCacheManager.addFragmentToCache(mcb_html.getId(), HtmlFragment.class);
        // showTab runs before any tab is selected, so the third tab already reflects the stored
        // config.
        showTab();
        fragmentCacheManager.setListener(() -> checkItem(mcbHome));
        // Both the cache listener and this delayed post select the home tab; the post runs the
        // first selection in a later main-thread message instead of inside initializeView.
        new Handler().postDelayed(() -> checkItem(mcbHome), 10);
        getPresenter().getTabConfig();
        getPresenter().submitMobileInfo();
        getPresenter().submitMobileInfo(DeviceUtil.getPhoneNumber());
        requestQQServe();
        // Uses the same "quit" location as onBackPressed; the listener only logs the skip and
        // network-error outcomes.
        new TTExpressAdvHelper(this, "quit").showAdvert(new TTExpressAdvHelper.TTExpressAdvListener() {
            @Override
            public void onSkip() {
                Log.d("TTTT", "onSkip~~~");
            }

            @Override
            public void onNetworkError() {
                Log.d("TTTT", "onNetworkError~~~");
            }
        });
        showAdvertAppDialog();
        setAdData();
    }


    /**
     * Fetches contact data on an IO thread and handles the result on the main thread. The map's
     * "contact" entry is stored under the "qq_serve" preference key, and a null payload leaves any
     * earlier value in place.
     */
    private void requestQQServe() {
        RetrofitHelper.getInstance().getContact()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<BaseModel<Object>>() {
                    @Override
                    public void success(BaseModel<Object> response) {
                        if (response.getData() != null) {
                            // Gson turns a JSON object held in an Object-typed field into a
                            // LinkedTreeMap, which is why the data is read as a map here.
                            LinkedTreeMap<String, String> map = (LinkedTreeMap<String, String>) response.getData();
                            PreferenceConfig.setKeyValue("qq_serve", map.get("contact"));
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The dialog exists only if an advert was found, and it is dismissed here so it does not
        // outlive the activity.
        if (null != advertAppDialog && advertAppDialog.isShowing()) {
            advertAppDialog.dismiss();
        }
    }

    /**
     * Reuses the dialog if one was built earlier. Otherwise it builds one only when the
     * "mainadmulti" location has an advert, and does nothing when none exists.
     */
    private void showAdvertAppDialog() {
        if (null != advertAppDialog) {
            advertAppDialog.show();
        } else {
            AdvertModel model = AdvertUtils.searchFirstAdvertByLocation("mainadmulti");
            if (null != model) {
                advertAppDialog = new AppActiveAdvertDialog(HomeActivity.this, model);
                advertAppDialog.show();
            }
        }
    }

    /**
     * Keeps the radio group and the visible fragment in step, since both are keyed by the same
     * view id. initializeView also calls it directly with mcbHome to select the home tab.
     */
    @OnClick({R.id.mcb_html, R.id.mcb_my, R.id.mcb_home})
    public void checkItem(View view) {
        mrgHome.check(view.getId());
        fragmentCacheManager.setCurrentFragment(view.getId());
    }

    @Override
    public void showData(List<ConfigModel> obj) {
        // Each entry is saved first, and then showTab re-reads the stored config through
        // getObject; an empty list just re-applies the current state.
        for (ConfigModel configModel : obj) {
            configModel.saveObject();
        }
        showTab();
    }

    @Override
    public void downLoadTypeFace(List<ConfigModel> obj) {
        // Starts one silent download per entry into AppFileConfig's download file, checked against
        // the entry's MD5. An entry whose option is "delete" is still downloaded, but the file is
        // removed once it arrives; any other entry becomes a TypeFaceModel row.
        for (ConfigModel model : obj) {
            new DownloadManager().setDownloadResultListener(new DownloadManager.DownloadResultListener() {
                @Override
                public void onSuccess(String savePath) {
                    if (TextUtils.equals(model.getOption(), "delete")) {
                        new File(savePath).delete();
                    } else {
                        TypeFaceModel typeFaceModel = new TypeFaceModel();
                        typeFaceModel.setPath(savePath);
                        typeFaceModel.setName(model.getShow_name());
                        // Looks for an existing row with the same path and name, so repeated
                        // downloads of one font add no duplicate. The + "" turns a null path or
                        // name into the text "null" for the query argument.
                        if (LitePal.where("path = ? and name = ?", typeFaceModel.getPath() + "", typeFaceModel.getName() + "").findFirst(TypeFaceModel.class) == null) {
                            typeFaceModel.save();
                        }
                    }
                }

                // A failed download is ignored: no row is written and nothing is shown.
                @Override
                public void onError() {
                }
            })
                    .setActivity(HomeActivity.this)
                    .setIsNeedShowView(false)
                    .setFileMd5(model.getFile_md5())
                    .setToast(false)
                    .setUrl(model.getUrl(), AppFileConfig.getDownloadFile())
                    .start();
        }
    }

    /**
     * Loads the stored ConfigModel into a fresh instance. Only is_switch equal to 1 shows the
     * third tab with the stored name and icons; any other value hides it with GONE, so it takes no
     * space in the row.
     */
    private void showTab() {
        ConfigModel configModel = new ConfigModel();
        configModel.getObject();
        if (configModel.getIs_switch() == 1) {
            mcb_html.setText(configModel.getShow_name());
            mcb_html.setImage(configModel.getIcon());
            mcb_html.setCheckedImage(configModel.getSelect_icon());
            mcb_html.setVisibility(View.VISIBLE);
        } else {
            mcb_html.setVisibility(View.GONE);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void Event(ObjectEvent objectEvent) {
        // Only event code 9000 is handled: it logs the user out and opens the login fragment.
        if (objectEvent.eventCode == 9000) {
            AppDelegate.appContext.setUserLogout();
            FragmentContainerHelper.startFragment(this, FragmentContainerHelper.fragment_login);
        }
    }

    private void setAdData() {
        // Posts the app version, channel, package name, a fixed IsVip value and the device brand
        // as one JSON string in the stringEntity form field. A JSONException is only printed, so
        // the request still goes out with the fields added before the failure.
        String url = AdvertConfig.GENERAL_HOST_BUSS + "/Browser/AdApi/GetAppSet";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("F_VersionCode", AppBuildConfig.getInstance().getVersionCode() + "");
            jsonObject.put("F_Channel", AppBuildConfig.getInstance().getChannel());
            jsonObject.put("F_Package", AppBuildConfig.getInstance().getPackageName());
            jsonObject.put("IsVip", "1");
            jsonObject.put("Brand", Build.BRAND);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils.post().url(url).addParams("stringEntity", jsonObject.toString()).addParams("code", "0").build().execute(new Fhad_BaseCallBack<Fhad_BaseModel<FreeTimeModel>>() {
            @Override
            public void success(Fhad_BaseModel<FreeTimeModel> response) {
                if (response.getData() != null) {
                    AdvertConfig.freeTimeModel = response.getData();
                    // F_AdActiveSecond is scaled from seconds to milliseconds, so 30 becomes
                    // 30000. The custom_* values are copied into static fields of ServerH5Activity
                    // for its later use.
                    AdvertConfig.advertFreeTime = AdvertConfig.freeTimeModel.getF_AdActiveSecond() * 1000;
                    ServerH5Activity.customAvatar = response.getData().getCustom_avatar();
                    ServerH5Activity.customId = response.getData().getCustom_id();
                    ServerH5Activity.customNickname = response.getData().getCustom_nickname();
                }
            }
        });
    }

    @Override
    protected int thisLayoutResourceId() {
        return R.layout.activity_home;
    }
}
