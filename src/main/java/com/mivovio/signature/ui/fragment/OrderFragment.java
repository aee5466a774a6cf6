/*
 * Lists the orders for one status, which is passed in through newInstance's arguments. A refresh
 * asks the presenter for orders of that status, and the presenter answers through showOrders. Each
 * order becomes an OrderDataHolder whose callback type picks the action: delete after
 * confirmation, open details, or open downloads. An ObjectEvent with code 10 triggers a reload,
 * and an empty result shows the no-data text instead of the list.
 */
package com.mivovio.signature.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivovio.signature.R;
import com.mivovio.signature.adapter.OrderDataHolder;
import com.mivovio.signature.ui.activity.OrderDetailActivity;
import com.mivovio.signature.ui.activity.OrderDownloadActivity;
import com.mivovio.thllibrary.adapter.recyclerview.Base.RecycleViewCallBack;
import com.mivovio.thllibrary.adapter.recyclerview.RecyclerAdapter;
import com.mivovio.thllibrary.adapter.recyclerview.RecyclerDataHolder;
import com.mivovio.thllibrary.bean.ObjectEvent;
import com.mivovio.thllibrary.bean.OrderDetailModel;
import com.mivovio.thllibrary.bean.OrderModel;
import com.mivovio.thllibrary.bean.OrderResultModel;
import com.mivovio.thllibrary.helper.DialogMaker;
import com.mivovio.thllibrary.mvp.base.BaseAppFragment;
import com.mivovio.thllibrary.mvp.presenter.OrderContract;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class OrderFragment extends BaseAppFragment<OrderContract.OrderView, OrderContract.OrderPresentImpl> implements OrderContract.OrderView {
    XRecyclerView recyclerView;
    TextView tv_no_data;
    private int status;
    private RecyclerAdapter mAdapter;

    @Override
    protected void initializeView(Bundle savedInstanceState) {
        recyclerView = rootView.findViewById(R.id.recycler_view);
        tv_no_data = rootView.findViewById(R.id.tv_no_data);
        // Requires the arguments Bundle set by newInstance; a fragment built any other way has no
        // arguments here.
        status = getArguments().getInt("status");
        super.initRefreshStyle(recyclerView, 1);
        mAdapter = new RecyclerAdapter(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(mAdapter);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds the same bottom gap under every item, taken from the y20 dimension.
                outRect.bottom = (int) getResources().getDimension(R.dimen.y20);
            }
        });
        // Posted so the first load runs after the list has been laid out.
        recyclerView.post(this::onRefreshTop);
    }

    @Override
    protected int thisLayoutResourceId() {
        return R.layout.fragment_orders;
    }

    @Override
    protected OrderContract.OrderPresentImpl buildPresent() {
        return new OrderContract.OrderPresentImpl();
    }

    @Override
    public void onRefreshLoadData(int pageIndex, int pageSize) {
        super.onRefreshLoadData(pageIndex, pageSize);
        getPresenter().getOrders(status);
    }

    @Override
    public void showOrders(List<OrderModel> orders) {
        List<RecyclerDataHolder> dataHolders = new ArrayList<>();
        // A null list is treated like an empty one, so the no-data text is shown.
        if (orders != null) {
            for (OrderModel data : orders) {
                OrderDataHolder holder = new OrderDataHolder(data);
                holder.setCallBack(new RecycleViewCallBack<OrderModel>() {
                    @Override
                    public void onItemClick(int position, OrderModel orderModel, int type) {
                        // Types 0 and 3 ask for confirmation and then cancel the order. Type 1
                        // opens OrderDetailActivity and type 2 opens OrderDownloadActivity, both
                        // keyed by order_id. Any other type does nothing.
                        if (type == 0 || type == 3) {
                            DialogMaker.showAlterDialog(getContext(), "删除订单将无法恢复，请确认！", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    getPresenter().cancelOrder(orderModel.getOrder_id());
                                }
                            });
                        } else if (type == 1) {
                            Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                            intent.putExtra("order_id", orderModel.getOrder_id());
                            startActivity(intent);
                        } else if (type == 2) {
                            Intent intent = new Intent(getActivity(), OrderDownloadActivity.class);
                            intent.putExtra("order_id", orderModel.getOrder_id());
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onItemCheck(int position, OrderModel orderModel, boolean isCheck) {

                    }
                });
                dataHolders.add(holder);
            }
        }
        // The empty-state text and the list contents are updated together on every response.
        if (dataHolders.size() == 0) {
            tv_no_data.setVisibility(View.VISIBLE);
        } else {
            tv_no_data.setVisibility(View.GONE);
        }
        // Replaces all holders, so each refresh rebuilds the whole list.
        mAdapter.setDataHolders(dataHolders);
    }

    /**
     * Both detail callbacks from the view contract are left empty because this list never shows
     * details itself.
     */
    @Override
    public void showOrderDetail(OrderDetailModel orderDetailModel) {

    }

    @Override
    public void showOrderDetail(OrderResultModel result) {

    }

    @Override
    public void Event(ObjectEvent event) {
        // Only event code 10 reloads the list; other events are ignored.
        if (event.eventCode == 10) {
            onRefreshTop();
        }
    }

    /**
     * Creates the fragment and stores status in its arguments, which initializeView reads back.
     */
    public static OrderFragment newInstance(int status) {

        // 1.使用Fragment中的静态工厂方法构造Fragment实例。
        OrderFragment f = new OrderFragment();

        // 2.构造携带信息的arguments
        Bundle args = new Bundle();
        args.putInt("status", status);

        // 3.将信息设置到arguments中
        f.setArguments(args);

        return f;
    }
}
