/*
 * Builds a bottom order form from a SignDetailModel passed through the fragment arguments. Radio
 * buttons for the required options and check boxes for the optional ones are created at run time
 * and kept in two lists that run parallel to the model's option lists. On confirm the name and
 * phone are checked, and the widget states are written by index into a cloned model. Unchosen
 * optional entries are removed, and the clone plus the typed text go to OrderConfirmActivity
 * before the form closes.
 */
package com.mivovio.signature.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.mivovio.signature.R;
import com.mivovio.signature.ui.activity.OrderConfirmActivity;
import com.mivovio.thllibrary.bean.sign.Option;
import com.mivovio.thllibrary.bean.sign.SignDetailModel;
import com.mivovio.thllibrary.utils.MatcherUtil;
import com.mivovio.thllibrary.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Order form opened by "buy" on the goods detail screen: the name to sign, phone, note, one
 * required option and any optional ones. Confirm opens OrderConfirmActivity.
 */
public class GoodsDialogFragment extends DialogFragment {
    private SignDetailModel model;
    /**
     * Parallel to model.getRequire_options(): button i stands for option i.
     */
    private final List<RadioButton> requireButtons = new ArrayList<>();
    /**
     * Parallel to model.getOption(). The confirm handler relies on this index match when it marks
     * or removes entries.
     */
    private final List<CheckBox> optionBoxes = new ArrayList<>();

    public static void show(FragmentActivity activity, SignDetailModel model) {
        GoodsDialogFragment fragment = new GoodsDialogFragment();
        Bundle args = new Bundle();
        // The model travels as a Serializable argument, so onCreateView can read it again whenever
        // the fragment is recreated.
        args.putSerializable("SignDetailModel", model);
        fragment.setArguments(args);
        fragment.show(activity.getSupportFragmentManager(), "GoodsDialogFragment");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // requireArguments throws if the fragment was created without show, because it then has no
        // arguments.
        model = (SignDetailModel) requireArguments().getSerializable("SignDetailModel");
        View v = inflater.inflate(R.layout.new_fragment_goods_dialog, container, false);
        ((TextView) v.findViewById(R.id.tv_goods_dialog_title)).setText(model.getTitle());
        ((TextView) v.findViewById(R.id.tv_goods_dialog_price)).setText(getString(R.string.num_of_money, model.getShow_price()));
        EditText etName = v.findViewById(R.id.et_sign_name);
        EditText etPhone = v.findViewById(R.id.et_sign_phone);
        EditText etNote = v.findViewById(R.id.et_order_note);

        // One required option is always chosen: the one already marked, else the first.
        RadioGroup rgRequire = v.findViewById(R.id.rg_require_option);
        // Cleared because onCreateView can run again on the same instance. Without this, widgets
        // from an earlier view would stay in the list and shift the indices.
        requireButtons.clear();
        if (model.getRequire_options() != null) {
            for (Option option : model.getRequire_options()) {
                RadioButton rb = new RadioButton(getContext());
                // A unique id is needed so RadioGroup.check can select this button.
                rb.setId(View.generateViewId());
                rb.setText(option.show_name);
                rgRequire.addView(rb);
                requireButtons.add(rb);
                // The group holds only one selection, so if several options are marked, the last
                // marked one wins.
                if (option.checkStatus) rgRequire.check(rb.getId());
            }
        }
        if (requireButtons.isEmpty()) {
            v.findViewById(R.id.tv_require_option).setVisibility(View.GONE);
        } else if (rgRequire.getCheckedRadioButtonId() == View.NO_ID) {
            // For example, options [A, B] with neither marked end with A selected.
            rgRequire.check(requireButtons.get(0).getId());
        }

        LinearLayout llOptions = v.findViewById(R.id.ll_option_list);
        optionBoxes.clear();
        if (model.getOption() != null) {
            for (Option option : model.getOption()) {
                CheckBox cb = new CheckBox(getContext());
                cb.setText(option.show_name);
                cb.setChecked(option.checkStatus);
                llOptions.addView(cb);
                optionBoxes.add(cb);
            }
        }
        if (optionBoxes.isEmpty()) {
            v.findViewById(R.id.tv_option).setVisibility(View.GONE);
        }

        v.findViewById(R.id.bt_goods_confirm).setOnClickListener(view -> {
            String content = etName.getText().toString().trim();
            String phone = etPhone.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                ToastUtil.showToastShort("请输入签名姓名");
                return;
            }
            // The name is checked first, so an empty name together with a bad phone shows only the
            // name toast.
            if (!MatcherUtil.matcherPhone(phone)) {
                ToastUtil.showToastShort("请填写正确手机号");
                return;
            }
            // The choices go into a copy, so this form can be confirmed again with other ones.
            SignDetailModel order = model.clone();
            // Each required option takes the state of its button, so the selected one becomes true
            // and all the others false.
            for (int i = 0; i < requireButtons.size(); i++) {
                order.getRequire_options().get(i).checkStatus = requireButtons.get(i).isChecked();
            }
            // The option list keeps only the chosen options.
            for (int i = optionBoxes.size() - 1; i >= 0; i--) {
                // Walking from the end keeps the lower indices valid after a remove. For boxes [A
                // on, B off, C on], i=2 keeps C, i=1 removes B and i=0 keeps A, leaving [A, C].
                if (optionBoxes.get(i).isChecked()) {
                    order.getOption().get(i).checkStatus = true;
                } else {
                    order.getOption().remove(i);
                }
            }
            Intent intent = new Intent(getContext(), OrderConfirmActivity.class);
            // The order model is sent under the same key the fragment argument uses.
            intent.putExtra("SignDetailModel", order);
            intent.putExtra("content", content);
            intent.putExtra("phone", phone);
            intent.putExtra("order_note", etNote.getText().toString().trim());
            startActivity(intent);
            // Closes the form once the confirm screen has been started, so going back from it does
            // not show the form again.
            dismiss();
        });
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Full width at the bottom of the screen.
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            // Set after super.onStart, where DialogFragment shows the dialog, so the size and
            // gravity apply to the window that is actually shown.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }
    }
}
