/*
 * Collects written feedback and up to three picked images, then hands both to the presenter on
 * submit. The image grid starts with one holder built from an empty path. Each picked image adds
 * both a holder and its path to imgPath, and removing a holder drops the matching path. Text
 * changes update a character counter. When the presenter reports success through adviceSuccess,
 * the fragment pushes AdviceSuccessFragment.
 */
package com.mivovio.signature.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.feichongtech.permissions.manager.PermissionsManager;

import com.mivovio.signature.R;
import com.mivovio.thllibrary.adapter.recyclerview.Base.RecycleViewCallBack;
import com.mivovio.thllibrary.adapter.recyclerview.RecyclerAdapter;
import com.mivovio.thllibrary.holder.ImgDataHolder;
import com.mivovio.thllibrary.mvp.base.BaseAppFragment;
import com.mivovio.thllibrary.mvp.presenter.AdviceContract;
import com.mivovio.thllibrary.utils.FileUtil;
import com.mivovio.thllibrary.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class AdviceFragment extends BaseAppFragment<AdviceContract.AdviceView, AdviceContract.AdvicePresentImpl>
    implements AdviceContract.AdviceView {
    EditText et_input_content;
    TextView tv_ems_balance;
    RecyclerView recyclerView;
    RecyclerAdapter mAdapter;

    /**
     * Paths of picked images in pick order; this is the list passed to submitAdvice, and its size
     * caps further picks at three.
     */
    List<String> imgPath = new ArrayList<>();

    @Override
    protected AdviceContract.AdvicePresentImpl buildPresent() {
        return new AdviceContract.AdvicePresentImpl();
    }

    @Override
    protected void initializeView(Bundle savedInstanceState) {
        super.initToolbar("意见反馈", true);

        et_input_content = rootView.findViewById(R.id.et_input_content);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        tv_ems_balance = rootView.findViewById(R.id.tv_ems_balance);
        // Three columns, so three images plus the initial holder wrap onto a second row.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.setHasFixedSize(false);
        mAdapter = new RecyclerAdapter(getContext());
        recyclerView.setAdapter(mAdapter);

        // The empty-path holder is never added to imgPath, so it does not count toward the
        // three-image limit.
        addHolder("");
        rootView.findViewById(R.id.bt_confirm).setOnClickListener((view) -> {
            // Passes the EditText itself rather than its text, so the presenter reads the content
            // at submit time.
            getPresenter().submitAdvice(et_input_content, imgPath);
        });
        et_input_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current character count against 200; for example, 12 characters gives
                // "12/200".
                tv_ems_balance.setText(s.toString().length() + "/200");
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results return early, so data is read only for RESULT_OK.
        if (resultCode != Activity.RESULT_OK) return;
        // result of the image picker
        if (requestCode == REQUEST_CODE_PICK_IMAGE) {
            // Converts the picked content URI to a file path, and adds the path and a new holder
            // together so the list and the grid stay matched.
            String path = FileUtil.getRealFilePath(getContext(), data.getData());
            imgPath.add(path);
            addHolder(path);
        }
    }

    private void addHolder(String path) {
        ImgDataHolder dataHolder = new ImgDataHolder(path);
        dataHolder.setCallBack(new RecycleViewCallBack<String>() {
            @Override
            public void onItemClick(int position, String item, int type) {
                // remove(Object) drops the first equal path; for the initial empty-path holder
                // nothing matches, so only the holder goes.
                imgPath.remove(item);
                mAdapter.removeDataHolder(position);
            }

            @Override
            public void onItemCheck(int position, String item, boolean isCheck) {
                // With three paths already chosen, the toast shows and no permission request is
                // made, so a fourth pick is refused.
                if (imgPath.size() == 3) {
                    ToastUtil.showToastLong("最多上传三张");
                    return;
                }
                List<String> permissions = new ArrayList<>();
                // The gallery opens through showDICM only when the callback reports isAllow as
                // true; a refusal does nothing further.
                PermissionsManager.INSTANCE.init()
                    .setPermissionsData("意见反馈上传图片，我们需要您的存储权限。", permissions)
                    .setPermissionsSdList(true)
                    .request(requireContext(), isAllow -> {
                        if (isAllow) {
                            showDICM();
                        }
                        return null;
                    });
            }
        });
        mAdapter.addDataHolder(dataHolder);
    }

    @Override
    public void adviceSuccess() {
        // Delayed by 300 ms and posted on the input view, so the push runs on the main thread
        // after the current success handling.
        et_input_content.postDelayed(
            () -> getSumContext().pushFragmentToBackStack(AdviceSuccessFragment.class, null),
            300L);
    }

    @Override
    protected int thisLayoutResourceId() {
        return R.layout.fragment_advice;
    }
}
