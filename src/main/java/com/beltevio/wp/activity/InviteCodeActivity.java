/*
 * A screen for entering an invitation code. Each edit of the input field and each press of the
 * next button sends a click report under path my_invite. The button then posts the code to the
 * member invitation endpoint. On a response code of 0 the input layout is swapped for the success
 * layout, and the same button is reused to close the screen. Any other code shows the server's
 * message as a toast. The view fields are assigned by InviteCodeActivity_ViewBinding.
 */
package com.beltevio.wp.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.beltevio.framework.ui.activity.BaseNewActivity;
import com.beltevio.framework.ui.widget.AppToast;
import com.beltevio.wp.R;
import com.beltevio.wp.model.BaseModel;
import com.beltevio.wp.request.RequestHelper;
import com.beltevio.wp.service.ReportService;
import com.beltevio.wp.view.sortlistview.ClearEditText;

import java.util.HashMap;

public class InviteCodeActivity extends BaseNewActivity {

    @BindView(R.id.phone)
    ClearEditText phone;
    @BindView(R.id.fragment_login_next)
    TextView fragmentLoginNext;
    @BindView(R.id.change_layout)
    LinearLayout changeLayout;
    @BindView(R.id.success_layout)
    LinearLayout successLayout;
    @BindView(R.id.back)
    ImageView back;

    public static void start(Context context, String refer){
        Intent intent = new Intent(context, InviteCodeActivity.class);
        intent.putExtra("refer", refer);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite_code;
    }

    @Override
    protected void onInitView() {
        super.onInitView();

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InviteCodeActivity.this.finish();
            }
        });
        phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This fires on every change to the text, so typing a six-character code sends six
                // code_input reports.
                ReportService.reportClick(context, getPageId(), new HashMap<String, String>(){
                    {
                        put("path", "my_invite");
                        put("slot_id", "code_input");
                    }
                });
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        fragmentLoginNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ReportService.reportClick(context, getPageId(), new HashMap<String, String>(){
                    {
                        put("path", "my_invite");
                        put("slot_id", "code_next");
                    }
                });
                // The field's current text is sent as typed, without trimming or a length check.
                submitInvitation(phone.getText().toString());
            }
        });

    }



    @Override
    protected void onReload() {

    }

    @Override
    protected void onRetry(){

    }

    public void submitInvitation(String invitation){
        HashMap<String, Object> data = new HashMap<>();
        // The code goes out under the single parameter invitation.
        data.put("invitation", invitation);

        RequestHelper.postParams("c=App_Member&m=invitation", data, new RequestHelper.ResultCallback() {
            @Override
            public void onPostExecute(String response) {

                BaseModel baseModel = new BaseModel(response) {
                };
                // A code of 0 switches to the success state. The button's text changes and its
                // listener is replaced, so a second press closes the screen instead of submitting
                // again.
                if(baseModel.getCode() == 0 ){
                    changeLayout.setVisibility(View.GONE);
                    successLayout.setVisibility(View.VISIBLE);
                    fragmentLoginNext.setText("好的");
                    fragmentLoginNext.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            finish();
                        }
                    });
                }else if(baseModel.getCode() == 0 && baseModel.getRet() == 0){
                }else{
                    // Any nonzero code ends here, and the server's msg text is shown as a short
                    // toast.
                    AppToast.getInstance().showFormattedMessage(baseModel.getMsg(), Toast.LENGTH_SHORT);
                }


            }

            @Override
            public void onProgressFailed(String info) {

            }
        });
    }
}
