/*
 * Shows the shopper's account page: a member header that is reloaded from the server each time the
 * fragment resumes, plus rows and order-status shortcuts that open other activities. The
 * base-class hooks set things up in order: initData picks the layout, findViews binds the widgets,
 * and initListener makes this fragment the click handler for the rows. onClick dispatches on the
 * view id, and the order shortcuts first write the shared pos and OrderState fields, which
 * toOrderList then reads. The head photo is fetched on a worker thread and handed back to the UI
 * thread through handler.
 */
package com.calmevan.oceanone.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import caesar.feng.framework.net.OkHttpClientManager;
import caesar.feng.framework.percentlayout.PercentLinearLayout;
import caesar.feng.framework.percentlayout.PercentRelativeLayout;
import caesar.feng.framework.utils.Utility;
import caesar.feng.framework.widget.TopView;

import com.bumptech.glide.Glide;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.squareup.okhttp.Request;
import com.calmevan.oceanone.Models.PersonDataModel;
import com.calmevan.oceanone.Models.SignModel;
import com.calmevan.oceanone.R;
import com.calmevan.oceanone.activities.AboutUsActivity;
import com.calmevan.oceanone.activities.AddPersonalDataActivity;
import com.calmevan.oceanone.activities.AddressListActivity;
import com.calmevan.oceanone.activities.ChatActivity;
import com.calmevan.oceanone.activities.CollectionlistActivity;
import com.calmevan.oceanone.activities.CouponListActivity;
import com.calmevan.oceanone.activities.CreditActivity;
import com.calmevan.oceanone.activities.MemberCenterActivity;
import com.calmevan.oceanone.activities.MyOrderActivity;
import com.calmevan.oceanone.selfcontrols.RoundImageView;
import com.calmevan.oceanone.utils.LodingDialog;
import com.calmevan.oceanone.utils.OceanUtils;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class UserFragment extends BaseFragment implements View.OnClickListener {
    private TextView sign_day,buy_level,member_level,user_coupon,user_credit;
    private PercentRelativeLayout user_order,user_address,user_data,user_collection,user_step,user_memberCenter,user_ServiceCenter,about_us,direct_dial;
    private PercentLinearLayout Pending_payment_layout,unShipped_layout,receiving_layout,evaluate_layout,Trade_success,returning_layout;
    private PercentLinearLayout sign_in;
    /**
     * Shared by every click branch and by the chat login callback, each of which replaces it
     * before starting an activity.
     */
    private Intent intent;
    /**
     * Set together with OrderState by the order shortcuts just before toOrderList reads both; both
     * keep their last values between clicks.
     */
    private int pos;
    private RoundImageView head_img;
    /**
     * Stays empty until a member-info response with status "0" fills it, so a credit tap before
     * that passes an empty string.
     */
    private String credit="";
    private String OrderState="";
    private ImageView Img,background;
    private PercentRelativeLayout top_home;
    private View home_include;
    /**
     * Indexed directly by the server's user grade, so only grades 0 to 5 map to a label; any other
     * value makes list.get throw IndexOutOfBoundsException.
     */
    private List<String> list = Arrays.asList("初始会员","正式会员","银牌会员","金牌会员","红宝石会员","钻石会员");
   
	@Override
    public void initData() {
        TAG="UserFragment";
        layoutID=R.layout.activity_user;
    }

    @Override
    public void findViews() {
       MytopViews(false);
       user_order=(PercentRelativeLayout)view.findViewById(R.id.user_order);
       user_data=(PercentRelativeLayout)view.findViewById(R.id.user_data);
       sign_in=(PercentLinearLayout)view.findViewById(R.id.sign_in);
       user_collection=(PercentRelativeLayout)view.findViewById(R.id.user_collection);
       user_step=(PercentRelativeLayout)view.findViewById(R.id.user_step);
       user_address=(PercentRelativeLayout)view.findViewById(R.id.user_address);
       user_memberCenter=(PercentRelativeLayout)view.findViewById(R.id.user_memberCenter);
       user_ServiceCenter=(PercentRelativeLayout)view.findViewById(R.id.user_ServiceCenter);
       about_us=(PercentRelativeLayout)view.findViewById(R.id.about_us);
       direct_dial=(PercentRelativeLayout)view.findViewById(R.id.direct_dial);
       Pending_payment_layout=(PercentLinearLayout)view.findViewById(R.id.Pending_payment_layout);
       unShipped_layout=(PercentLinearLayout)view.findViewById(R.id.unShipped_layout);
       receiving_layout=(PercentLinearLayout)view.findViewById(R.id.receiving_layout);
       evaluate_layout=(PercentLinearLayout)view.findViewById(R.id.evaluate_layout);
       returning_layout=(PercentLinearLayout)view.findViewById(R.id.returning_layout);
       Trade_success=(PercentLinearLayout)view.findViewById(R.id.Trade_success);
       head_img=(RoundImageView)view.findViewById(R.id.head_img);
       buy_level=(TextView)view.findViewById(R.id.buy_level);
       member_level=(TextView)view.findViewById(R.id.member_level);
       sign_day=(TextView)view.findViewById(R.id.sign_day);
       user_coupon=(TextView)view.findViewById(R.id.user_coupon);
       user_credit=(TextView)view.findViewById(R.id.user_credit);
       // topViewListener dereferences topView, so this assignment has to happen before
       // initListener runs.
       topView=(TopView)view.findViewById(R.id.topView);
       topView.getMiddleBtn().setText("我的");
       background=(ImageView)view.findViewById(R.id.background);
       top_home=(PercentRelativeLayout)view.findViewById(R.id.top_home);
       home_include=view.findViewById(R.id.home_include);
       // Pushes the header down by the status bar height so it does not sit under the status bar
       // when Ispadding is set.
       if(Ispadding){
  	     home_include.setPadding(0, OceanUtils.getStatusHeight(getContext()), 0, 0);
       }
       top_home.setBackgroundColor(getResources().getColor(R.color.top_color));
    }

    /**
     * The two-argument setButton and setButton2 calls in the exit dialog are deprecated, hence the
     * suppression.
     */
    @SuppressWarnings("deprecation")
	@Override
    public void initListener() {
    	   Img= new ImageView(getContext());
	       user_order.setOnClickListener(this);
	       user_data.setOnClickListener(this);
	       sign_in.setOnClickListener(this);
	       user_collection.setOnClickListener(this);
	       user_step.setOnClickListener(this);
	       user_address.setOnClickListener(this);
	       user_memberCenter.setOnClickListener(this);
	       user_ServiceCenter.setOnClickListener(this);
	       about_us.setOnClickListener(this);
	       direct_dial.setOnClickListener(this);
	       Pending_payment_layout.setOnClickListener(this);
	       unShipped_layout.setOnClickListener(this);
	       receiving_layout.setOnClickListener(this);
	       evaluate_layout.setOnClickListener(this);
	       returning_layout.setOnClickListener(this);
	       Trade_success.setOnClickListener(this);
	       user_coupon.setOnClickListener(this);
	       user_credit.setOnClickListener(this);
	       head_img.setOnClickListener(this);
	       topViewListener();
    }
	
	private void topViewListener(){
		topView.setListener(new TopView.OnTopViewClickListener() {
			@Override
			public void rightClick() {
			}
			
			@Override
			public void leftClick() {
				// The left button asks for confirmation, and the positive answer finishes the
				// whole host activity, not just this fragment.
				AlertDialog isExit = new AlertDialog.Builder(getContext()).create();  
	            isExit.setTitle("系统提示");  
	            isExit.setMessage("确定要退出吗");
	            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {  
	                    @Override  
	                    public void onClick(DialogInterface dialog, int which) {  
	                         switch (which) {  
	                         case AlertDialog.BUTTON_POSITIVE:// "确认"按钮退出程序  
	                              getActivity().finish();  
	                              break;  
	                         case AlertDialog.BUTTON_NEGATIVE:// "取消"第二个按钮取消对话框  
	                              isExit.cancel();  
	                              break;  
	                         default:  
	                              break;  
	                         }  
	                    }  
	              };  
	              // The deprecated setButton and setButton2 register the positive and negative
	              // buttons, which is why one listener can switch on BUTTON_POSITIVE and
	              // BUTTON_NEGATIVE.
	              isExit.setButton("确定", listener);// 设置确定按钮  
	              isExit.setButton2("取消", listener);
	              isExit.show();  
			}
			
			@Override
			public void middleClick() {
			}
		});
	}

    @Override
    public void setupViews() {
    }

	@Override
	public void onClick(View v) {
		// direct_dial and user_step have this listener but no case here, so their taps reach
		// default and do nothing.
		switch(v.getId()){
		// Each order shortcut sets a tab position and a state code and then calls toOrderList. For
		// example, evaluate_layout sends pos "3" with OrderState "4", while Trade_success sends
		// pos "4" with the same state "4".
		case R.id.Trade_success:
			pos = 4;
			OrderState = "4";
			toOrderList();
			break;
		case R.id.head_img:
			intent = new Intent(getActivity(), AddPersonalDataActivity.class);
            startActivity(intent);
			break;
		case R.id.sign_in:
			Sign();
			break;
		case R.id.user_coupon:
			intent = new Intent(getActivity(), CouponListActivity.class);
			// A string flag whose value is the same text as its key.
			intent.putExtra("CouponShow", "CouponShow");
			startActivity(intent);
			break;
		case R.id.user_credit:
			intent = new Intent(getActivity(), CreditActivity.class);
			// Passes whatever integral the last successful member-info load stored, or "" if none
			// has arrived yet.
			intent.putExtra("credit", credit);
            startActivity(intent);
			break;
		case R.id.user_order:
			intent = new Intent(getActivity(), MyOrderActivity.class);
            startActivity(intent);
			break;
		case R.id.Pending_payment_layout:
			pos = 1;
			OrderState = "1";
			toOrderList();
			break;
		// The unshipped and receiving shortcuts send identical values, pos 2 and state "3".
		case R.id.unShipped_layout:
			pos = 2;
			OrderState = "3";
			toOrderList();
			break;
		case R.id.receiving_layout:
			pos = 2;
			OrderState = "3";
			toOrderList();
			break;
		case R.id.evaluate_layout:
			pos = 3;
			OrderState = "4";
			toOrderList();
			break;
		case R.id.returning_layout:
			pos = 5;
			OrderState = "5";
			toOrderList();
			break;
		case R.id.user_collection:
			intent = new Intent(getActivity(), CollectionlistActivity.class);
	        startActivity(intent);
			break;
		case R.id.user_data:
			intent = new Intent(getActivity(), AddPersonalDataActivity.class);
	        startActivity(intent);
			break;
		case R.id.user_address:
			intent = new Intent(getActivity(), AddressListActivity.class);
	        startActivity(intent);
			break;
		case R.id.user_memberCenter:
			intent = new Intent(getActivity(), MemberCenterActivity.class);
	        startActivity(intent);
			break;
		case R.id.user_ServiceCenter:
			// Logs in to the chat service first, and ChatActivity is opened only from onSuccess,
			// so a failed login leaves the user on this page with a toast.
			EMChatManager.getInstance().login("www","YOUR_CHAT_PASSWORD",new EMCallBack() {//回调
				@Override
				public void onSuccess() {
					intent = new Intent(getActivity(), ChatActivity.class);
					Bundle bundle=new Bundle();
					// The chat type and the fixed peer id travel to ChatActivity as bundle extras.
					bundle.putInt("chatType", 1);
					bundle.putString("userId", "support_agent");
					intent.putExtras(bundle);
					startActivity(intent);
				}
				@Override
				public void onProgress(int progress, String status) {
				}
				@Override
				public void onError(int code, String message) {
					// The toast goes through runOnUiThread so that it is shown on the main thread,
					// whichever thread calls onError.
					getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Utility.showToast(getContext(), "登录失败");
						}
					});
				}
			});

			break;
		case R.id.about_us:
			intent = new Intent(getContext(),AboutUsActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * Builds a confirm dialog from a custom layout, and its OK button starts a direct phone call
	 * to tel.
	 */
	private void CallTel(final String tel) {
		//获取自定义的布局
		LinearLayout layout = (LinearLayout) LayoutInflater.from(getContext()).inflate(
				R.layout.self_dialog, null);
		final Dialog dialog = new AlertDialog.Builder(getContext()).create();
		dialog.show();
		// The custom view is installed after show(), because AlertDialog sets up its own content
		// while it is being shown and would overwrite a view set earlier.
		dialog.getWindow().setContentView(layout);
		//设置对话框内容
		TextView text=(TextView) layout.findViewById(R.id.dialog_text);
		text.setText("确认要退出吗？");
		
		TextView btnCancel= (TextView) layout.findViewById(R.id.dialog_cancel);
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		
		TextView btnOK= (TextView) layout.findViewById(R.id.dialog_ok);
		btnOK.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// ACTION_CALL places the call without further confirmation, which needs the
				// CALL_PHONE permission to be granted.
				Intent intent = new Intent("android.intent.action.CALL");
				Uri data = Uri.parse("tel:" + tel);
				intent.setData(data);
				startActivity(intent);
			}
		});
	}
	
	/**
	 * Sends the current pos and OrderState as String extras, with pos turned into text through
	 * string concatenation, and logs the pair at error level each time.
	 */
	private void toOrderList(){
		intent = new Intent(getContext(), MyOrderActivity.class);
		intent.putExtra("pos", pos+"");
		intent.putExtra("OrderState", OrderState+"");
		Log.e("pos",pos+",OrderState="+OrderState+"");
		startActivity(intent);
	}
	private void Sign() {
		// m_Dialog is the same field that getPersonal uses; each request replaces it and both
		// callbacks cancel it.
		m_Dialog = LodingDialog.DialogFactor(getContext(),"加载中...", false);
		m_Dialog.show();
		OkHttpClientManager.postAsyn("http://www.shop.example/api/type/GetSign.ashx", new OkHttpClientManager.Param[] {
						new OkHttpClientManager.Param("type", "0"),
						new OkHttpClientManager.Param("UserID",application.getUserId_2())
					}, new OkHttpClientManager.ResultCallback<SignModel>() {
						@Override
						public void onError(Request request, Exception e) {
							if (m_Dialog != null) {
								m_Dialog.cancel();
							}
							// Appending "" turns a null exception message into the text "null", so
							// Log.e always gets a non-null string.
							Log.e("GETSIGN e", e.getMessage()+"");
						}
						
						@Override
						public void onResponse(SignModel response) {
							if (m_Dialog != null) {
								m_Dialog.cancel();
							}
							Log.e("GETSIGN", response+"");
							// A null response returns quietly after the dialog is closed. Status
							// "0" shows the success toast, and any other status shows the server's
							// message.
							if(response == null){
								return;
							}
							if(response.getStatus().equals("0")){
								Utility.showToast(getContext(), "签到成功");
							}else{
							Utility.showToast(getContext(), response.getMessage()+"");
							}
							
						}
					});
	
	}



	@Override
	public void onResume() {
		super.onResume();
		// Reloading on every resume makes edits made in the profile and other activities show up
		// when the user comes back to this page.
		getPersonal();
	}

	//获取用户信息
	private void getPersonal() {
		m_Dialog = LodingDialog.DialogFactor(getContext(),"加载中...", false);
		m_Dialog.show();
		OkHttpClientManager.postAsyn("http://www.shop.example/api/member/getMemberInfo.ashx", new OkHttpClientManager.Param[] {
						new OkHttpClientManager.Param("UserID",application.getUserId_2()),
						new OkHttpClientManager.Param("type","2")
					}, new OkHttpClientManager.ResultCallback<PersonDataModel>() {
						@Override
						public void onError(Request request, Exception e) {
							if (m_Dialog != null) {
								m_Dialog.cancel();
							}
							Log.e("GETMEMBERINFO e", e.getMessage()+"");
						}
						@Override
						public void onResponse(PersonDataModel response) {
							if (m_Dialog != null) {
								m_Dialog.cancel();
							}
							// A null response is only logged, and the header keeps the values it
							// showed before.
							if(response == null){
								Log.e("GETMEMBERINFO", response+"");
							}else{
								Log.e("GETMEMBERINFO", response.toString()+"");
								if(response.getStatus().equals("0")){
									// The integral is cached as text for the credit row's click.
									credit=response.getMemberInfo().getIntegral()+"";
									// The grade picks the label by position, so grade 2, for
									// example, shows the third entry.
									member_level.setText(list.get(response.getMemberInfo().getUserGrade()));
									buy_level.setText(response.getMemberInfo().getNickname()+"");
									// A photo is loaded only when the path is non-null and
									// non-empty; the path is appended to the site host to form the
									// full image address.
									if(response.getMemberInfo().getHeadPhoto()!=null &&!response.getMemberInfo().getHeadPhoto().equals("")){
										String Url=response.getMemberInfo().getHeadPhoto();
										// Glide's into(...).get() blocks until the bitmap is
										// ready, so it runs on its own thread rather than on the
										// main thread.
										new Thread(){
											public void run() {
												try {
													Bitmap bitmap=Glide.with(getContext())
														    .load("http://www.shop.example"+Url).asBitmap()
														    .error(R.mipmap.ic_launcher)
														    .into(-1, -1).get();
													// The bitmap is posted to handler so that the view
													// is updated on the thread that owns the handler's
													// Looper.
													handler.obtainMessage(0, bitmap).sendToTarget();
												} catch (InterruptedException e) {
													e.printStackTrace();
												} catch (ExecutionException e) {
													e.printStackTrace();
												}
											}
										
										}.start();
										
									}
								}
							}
						}
					});
	
	}
	/**
	 * The no-argument Handler binds to the Looper of the thread that builds this fragment. Every
	 * message it gets is treated as carrying a Bitmap in obj.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			head_img.setImageBitmap((Bitmap) msg.obj);
		};
	};
}
