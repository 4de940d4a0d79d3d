/*
 * Edits either the nickname or the signature in one fragment, chosen by the "type" int that
 * newInstance stores in the arguments. onCreateView reads that type, uses it to index the label
 * title, opens the keyboard, and, when the host activity has user info, prefills the field with a
 * 16- or 24-character cap. A NickNameTextWatcher is attached after the prefill and the confirm
 * button starts disabled. Confirm sends the text under "nickname" or "sightml" with a
 * NickNameModifyCallback holding this fragment, and back navigation shows a new
 * UserSettingFragment.
 */
package com.beltevio.wp.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltevio.framework.ui.fragment.BaseFragment;
import com.beltevio.wp.R;
import com.beltevio.wp.api.ApiRequest;
import com.beltevio.wp.activity.UserSettingActivity;
import com.beltevio.wp.tools.KeyboardUtils;
import com.beltevio.wp.view.sortlistview.ClearEditText;

import java.util.HashMap;

/**
 * 
* @ClassName: UserSettingNickNameFragment 
* @Description: 设置昵称和个人签名
 */
public class UserSettingNickNameFragment extends BaseFragment implements OnClickListener {
	
    /**
     * These values also index titles, so 0 and 1 must match that array's order.
     */
    public static final int TYPE_NICKNAME = 0;
    public static final int TYPE_SIGNATURE = 1;
    
    /**
     * Indexed by type in onCreateView; any type other than 0 or 1 throws
     * ArrayIndexOutOfBoundsException there.
     */
    private static final String[] titles = {
    	"修改你的昵称","修改你的签名"
    };
    
    /**
     * The default is overwritten from the arguments in onCreateView.
     */
    int type = TYPE_NICKNAME;
    
    ClearEditText editText ;
    private RelativeLayout confirmLayout ;
    
    private TextWatcher textWatcher = new NickNameTextWatcher(this);
	
	/**
	 * Creating the fragment through this method is required: onCreateView reads "type" from
	 * getArguments(), which is null for a bare constructor call.
	 */
	public static UserSettingNickNameFragment newInstance(int type) {
		
		UserSettingNickNameFragment fragment = new UserSettingNickNameFragment() ;
		Bundle arg = new Bundle() ;
		arg.putInt("type", type);
		fragment.setArguments(arg);
		return fragment ;
	}
	
	@Override
	protected void loadAccountStatus() {

	}

	@Override
	protected void initViews() {

	}
	
	/**
	 * Only delegates to super.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.user_setting_nickname_fragment, null) ;
		editText = (ClearEditText) v.findViewById(R.id.user_setting_nickname_edittext);
		editText.requestFocus();
		type = getArguments().getInt("type");
		((TextView)v.findViewById(R.id.user_setting_nickname_label)).setText(titles[type]);
		KeyboardUtils.openKeybord(getActivity(), editText);
		// With no user info the field is left empty, with no hint and no length cap.
		if(((UserSettingActivity)getActivity()).getUserInfo() != null){
			if(type == TYPE_NICKNAME){
				editText.setHint("无昵称") ;
				// Nicknames are capped at 16 characters, signatures below at 24.
				editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
				editText.setText(((UserSettingActivity)getActivity()).getUserInfo().getNickname()) ;
			}else if(type == TYPE_SIGNATURE){
				editText.setHint("无签名") ;
				editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(24)});
				// A null signature is shown as an empty field, not as the text "null".
				Object sightml = ((UserSettingActivity)getActivity()).getUserInfo().getSightml();
				editText.setText(sightml == null ? "" : ""+sightml) ;
			}
		}
		// Runs after the prefill so the cursor lands at the end of the existing text, e.g.
		// position 5 for a five-character nickname.
		editText.setSelection(editText.getText().toString().length());
		// Attached after setText, so the prefill does not reach the watcher and confirm stays
		// disabled until the user edits.
		editText.addTextChangedListener(textWatcher);
		confirmLayout = (RelativeLayout) v.findViewById(R.id.user_setting_nickname_confrim);
		// Looks up the same view just stored in confirmLayout.
		v.findViewById(R.id.user_setting_nickname_confrim).setOnClickListener(this);
		this.setConfirmEnabled(false);
		
		return v ;
	}
	
	/**
	 * Unlike the password screen, the disabled color here is plain Color.GRAY.
	 */
	void setConfirmEnabled(boolean state) {
		confirmLayout.setEnabled(state);
		if(state)
			confirmLayout.setBackgroundColor(Color.BLACK);
		else {
			confirmLayout.setBackgroundColor(Color.GRAY);
		}
	}
	
	@Override
	protected boolean onBackPressed() {
		((UserSettingActivity)getActivity()).showFragment(UserSettingFragment.newInstance()) ;
		return true ;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.user_setting_nickname_confrim : 
			if(editText.getText().toString()!= null){
				HashMap<String , Object> param = new HashMap<String , Object>();
				// The parameter key follows the fragment's type.
				if(type == TYPE_NICKNAME){
					param.put("nickname", editText.getText().toString());
				}else if(type == TYPE_SIGNATURE){
					param.put("sightml", editText.getText().toString());
				}else{
					// For any other type value, a stack trace is printed and the request below
					// still goes out with an empty map.
					try {
						throw new Exception("type value error") ;
					} catch (Exception e) {
						e.printStackTrace(); 
					}
				}
				// The callback holds this fragment for handling the reply.
				ApiRequest.request("c=App_Member&m=setting", param, new NickNameModifyCallback(this));
			}
			break ;
		}
		
	}
	
	@Override
	public void navigateBack() {
		super.navigateBack();
		KeyboardUtils.closeKeybord(getActivity(), editText);
		((UserSettingActivity)getActivity()).showFragment(UserSettingFragment.newInstance()) ;
	}

	@Override
	protected void onBackAction() {
	}

	@Override
	protected void onRetry() {
	}
}
