/*
 * Builds and shows the app's alert dialogs. currencyDialog is the core: it inflates
 * dialog_currency, fills message, button texts and colors, routes both taps to an
 * I_CURRENCY_DIALOG, shows the dialog and returns it; agreementDialog, readPaperDialog2 and
 * phoneDialog are built on it. A button tap never dismisses by itself, so each listener decides
 * whether the dialog closes. feedBackDialog uses its own layout, and loadingDialog returns an
 * unshown dialog.
 */
package com.dorreza.yaoshitiku.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.dorreza.yaoshitiku.R;
import com.dorreza.yaoshitiku.exam.ExamPapersActivity;
import com.dorreza.yaoshitiku.exam.model.ExamModel;

/**
 * The app's dialogs. The two-button ones share dialog_currency: left calls cancel, right calls
 * confirm.
 */
public class DialogUtils {

    /**
     * Each callback receives the dialog, so the handler can dismiss it or leave it open.
     */
    public interface I_CURRENCY_DIALOG {
        void cancel(AlertDialog alertDialog);

        void confirm(AlertDialog alertDialog);
    }

    // Consent dialog; its link row (AgreementLayout) opens the two local agreement pages.
    public static void agreementDialog(Activity activity, I_CURRENCY_DIALOG listener) {
        // Not cancelable: back presses and outside taps do nothing, so the only ways out are the
        // two buttons handled by listener.
        AlertDialog dialog = currencyDialog(activity, "欢迎使用执业药师题库！请您仔细阅读《用户协议》和《隐私政策》，点击“同意”即表示您已阅读并同意全部条款。",
                "不同意", R.color.color_666666, "同意", R.color.color_35C24E, false, listener);
        // currencyDialog has already shown the dialog, so its content view is installed and
        // findViewById can reach the links row; only this dialog makes that row visible.
        dialog.findViewById(R.id.dialog_links).setVisibility(View.VISIBLE);
    }

    // Not shown yet: the caller shows and dismisses it.
    public static AlertDialog loadingDialog(Context context) {
        // Not cancelable, so back presses and outside taps leave it on screen.
        return new AlertDialog.Builder(context)
                .setView(LayoutInflater.from(context).inflate(R.layout.dialog_loading, null))
                .setCancelable(false)
                .create();
    }

    /**
     * Inflated with no parent because the AlertDialog supplies the container; listener must not be
     * null, since both buttons call it unchecked, and cancelable false also blocks outside taps.
     */
    public static AlertDialog currencyDialog(Context context, String message, String leftText, int leftColorRes, String rightText, int rightColorRes, boolean cancelable, final I_CURRENCY_DIALOG listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_currency, null);
        final AlertDialog dialog = new AlertDialog.Builder(context).setView(view).setCancelable(cancelable).create();
        ((TextView) view.findViewById(R.id.dialog_content)).setText(message);
        TextView left = view.findViewById(R.id.dialog_left);
        left.setText(leftText);
        // The color arguments are resource ids such as R.color.color_35C24E, resolved here, not
        // ARGB values.
        left.setTextColor(ContextCompat.getColor(context, leftColorRes));
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.cancel(dialog);
            }
        });
        TextView right = view.findViewById(R.id.dialog_right);
        right.setText(rightText);
        right.setTextColor(ContextCompat.getColor(context, rightColorRes));
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.confirm(dialog);
            }
        });
        // Shown before returning, so callers get a visible dialog whose views can be looked up at
        // once, as agreementDialog does.
        dialog.show();
        return dialog;
    }

    // A guest is invited to log in to get the past papers.
    public static void readPaperDialog(final Activity activity) {
        // Delegates entirely to ExamModel.actionLogin with the invitation text; no dialog is built
        // here.
        ExamModel.actionLogin(activity, "登录后即可免费领取历年真题试卷");
    }

    // A new user is told the past papers are in the account.
    public static void readPaperDialog2(final Activity activity) {
        currencyDialog(activity, "历年真题试卷已放入您的账户，快去看看吧", "稍后", R.color.color_666666, "去查看", R.color.color_35C24E, true, new I_CURRENCY_DIALOG() {
            @Override
            public void cancel(AlertDialog alertDialog) {
                alertDialog.dismiss();
            }

            @Override
            public void confirm(AlertDialog alertDialog) {
                alertDialog.dismiss();
                // Dismissed before leaving; 34 is passed to ExamPapersActivity.actionStart
                // unchanged.
                ExamPapersActivity.actionStart(activity, 34);
            }
        });
    }

    // Customer service number; "呼叫" opens the dialler with it.
    public static void phoneDialog(final Activity activity) {
        final String phone = activity.getString(R.string.service_phone);
        currencyDialog(activity, "客服电话：" + phone + "\n周一至周五：9:00-17:00", "取消", R.color.color_666666, "呼叫", R.color.color_35C24E, true, new I_CURRENCY_DIALOG() {
            @Override
            public void cancel(AlertDialog alertDialog) {
                alertDialog.dismiss();
            }

            @Override
            public void confirm(AlertDialog alertDialog) {
                alertDialog.dismiss();
                // ACTION_DIAL only opens the dialler with the number filled in; the user still
                // places the call, so no call permission is needed.
                activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
            }
        });
    }

    // Correction feedback on one question.
    public static void feedBackDialog(final Context context, final int chapter_category, final int ex_id, final int qtype) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_feedback, null);
        // Default builder settings keep this one cancelable, unlike the consent dialog; the left
        // button only closes it.
        final AlertDialog dialog = new AlertDialog.Builder(context).setView(view).create();
        final EditText editText = view.findViewById(R.id.dialog_edit);
        view.findViewById(R.id.dialog_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.dialog_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The text is trimmed and may be empty; chapter_category, ex_id and qtype pass
                // through unchanged.
                ExamModel.feedback(context, chapter_category, ex_id, qtype, editText.getText().toString().trim());
            }
        });
        dialog.show();
    }
}
