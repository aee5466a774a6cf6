/*
 * Shows the locally saved viewing records in a three-column grid. On every refresh it reads the
 * JSON list stored under "record_of_goods" in preferences, turns each record into a
 * RecordDataHolder and replaces the adapter's contents. No presenter or network call is involved.
 */
package com.mivovio.signature.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivovio.signature.R;
import com.mivovio.signature.adapter.RecordDataHolder;
import com.mivovio.thllibrary.adapter.recyclerview.RecyclerAdapter;
import com.mivovio.thllibrary.adapter.recyclerview.RecyclerDataHolder;
import com.mivovio.thllibrary.bean.SignRecordModel;
import com.mivovio.thllibrary.config.PreferenceConfig;
import com.mivovio.thllibrary.mvp.base.BaseAppFragment;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * @desc 浏览记录
 */
public class RecordFragment extends BaseAppFragment {
    XRecyclerView recyclerView;
    TextView tv_no_data;
    private RecyclerAdapter mAdapter;

    @Override
    protected void initializeView(Bundle savedInstanceState) {
        super.initToolbar("浏览记录", true);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        tv_no_data = rootView.findViewById(R.id.tv_no_data);
        super.initRefreshStyle(recyclerView, 1);
        mAdapter = new RecyclerAdapter(getContext());
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.setAdapter(mAdapter);
        recyclerView.post(this::onRefreshTop);
    }

    @Override
    protected int thisLayoutResourceId() {
        return R.layout.fragment_record;
    }

    @Override
    public void onRefreshLoadData(int pageIndex, int pageSize) {
        // The data is read synchronously from preferences, so the refresh indicator is simply
        // closed after 300 ms.
        recyclerView.postDelayed(() -> recyclerView.refreshComplete(), 300L);
        // TypeToken keeps the element type, so Gson builds SignRecordModel objects rather than
        // untyped maps.
        Type recordsType = new TypeToken<List<SignRecordModel>>() {
        }.getType();
        // If the stored value is null, Gson returns null, which the check below treats as no
        // records.
        List<SignRecordModel> records = new Gson().fromJson(PreferenceConfig.getKeyValue("record_of_goods", String.class), recordsType);
        List<RecyclerDataHolder> list = new ArrayList<>();
        if (records != null) {
            for (SignRecordModel item : records) {
                list.add(new RecordDataHolder(item));
            }
        }
        // Paging arguments are ignored; the whole stored list is shown each time.
        if (list.size() == 0) {
            tv_no_data.setVisibility(View.VISIBLE);
        } else {
            tv_no_data.setVisibility(View.GONE);
        }
        mAdapter.setDataHolders(list);
    }
}
