/*
 * Collects a contact string and a feedback text and hands both to the injected
 * MainActivityPresenter. Dagger fills the presenter through MainComponent, and the generated
 * binding wires the Send button to send. send trims both fields and refuses an empty feedback with
 * a toast. Otherwise it passes the two strings to presenter.sendFeedback, shows a confirmation
 * toast and finishes the activity.
 */
package com.valvito.reader.ui.activity;

import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.valvito.reader.R;
import com.valvito.reader.base.BaseActivity;
import com.valvito.reader.component.AppComponent;
import com.valvito.reader.component.DaggerMainComponent;
import com.valvito.reader.ui.presenter.MainActivityPresenter;
import com.valvito.reader.utils.ToastUtils;

import javax.inject.Inject;

/**
 * A contact field and a feedback field; Send uploads both and closes the screen. An empty feedback
 * is refused and nothing is sent.
 */
public class FeedbackActivity extends BaseActivity {

    @Inject
    MainActivityPresenter presenter;

    @BindView(R.id.etContact)
    EditText etContact;
    @BindView(R.id.etFeedback)
    EditText etFeedback;

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void injectDependencies(AppComponent appComponent) {
        DaggerMainComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public void initViews() {
        setTitle(R.string.action_feedback);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListeners() {
    }

    /**
     * The presenter never calls a view, so none is attached, and the upload is not cut short when
     * the screen closes.
     */
    @OnClick(R.id.btnSend)
    public void send() {
        // Trimming first means a text of only spaces counts as empty and is refused.
        String feedback = etFeedback.getText().toString().trim();
        if (TextUtils.isEmpty(feedback)) {
            ToastUtils.showToast(getString(R.string.feedback_empty));
            return;
        }
        // The contact may be empty and is passed as is. The confirmation toast follows the call
        // directly, without waiting for any result from the presenter.
        presenter.sendFeedback(etContact.getText().toString().trim(), feedback);
        ToastUtils.showToast(getString(R.string.feedback_sent));
        finish();
    }
}
