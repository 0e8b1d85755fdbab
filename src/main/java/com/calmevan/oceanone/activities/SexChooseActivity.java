/*
 * Lets the user pick a gender and saves it to the member profile before returning it to the
 * caller. The incoming "sex" extra is a row index; it sets which of three check images is visible
 * and the server code held in Sex. Tapping a row updates both, and the top bar's right button
 * posts the profile update through getPersonal. On status "1" the activity returns Sex with result
 * code Constant.CHOOSESEXBACK and finishes; otherwise it shows the server message and stays open.
 * A separate ListView keeps its own one-of-three marking in Ischooselist.
 */
package com.calmevan.oceanone.activities;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import caesar.feng.framework.adapter.CommonAdapter;
import caesar.feng.framework.adapter.ViewHolder;
import caesar.feng.framework.net.OkHttpClientManager;
import caesar.feng.framework.percentlayout.PercentRelativeLayout;
import caesar.feng.framework.utils.Utility;
import caesar.feng.framework.widget.TopView;

import com.squareup.okhttp.Request;
import com.calmevan.oceanone.Models.PersonDataModel;
import com.calmevan.oceanone.R;
import com.calmevan.oceanone.utils.Constant;
import com.calmevan.oceanone.utils.LodingDialog;

import java.util.Arrays;
import java.util.List;

public class SexChooseActivity extends BaseMenuActivity {
	private ListView sexList;
	private PercentRelativeLayout choose_male;
	private PercentRelativeLayout choose_female;
	private PercentRelativeLayout choose_secrecy;
	private ImageView male_img;
	private ImageView female_img;
	private ImageView secrecy_img;
    private List<String> sexs = Arrays.asList("男","女","保密");
    /**
     * A fixed-size list from Arrays.asList: set works, but add or remove would throw; index i
     * flags whether sexs entry i is marked.
     */
    private List<Boolean> Ischooselist = Arrays.asList(false,false,false);
    private CommonAdapter<String> adapter;
    private String sexname = "";
    /**
     * Row index 0, 1 or 2 of the visible check image; views.get(pos) requires that range.
     */
    private int pos = 2;
    private List<ImageView> views;

    private String account = "";
    private String HeadPhoto ="";
    private String Nickname = "";
    /**
     * Server code sent in the update: "1", "2" or "0" for rows 0, 1 and 2.
     */
    private String Sex = "0";
    private String Email = "";
    private String Phone = "";
    
	@Override
	public void initData() {
		TAG = "SexChooseActivity";
		layoutId = R.layout.activity_sexchoose;
	}

	@Override
	public void findViews() {
		MytopViews(false);
		sexList = (ListView) findViewById(R.id.sexList);
		choose_male = (PercentRelativeLayout) findViewById(R.id.choose_male);
		choose_female = (PercentRelativeLayout) findViewById(R.id.choose_female);
		choose_secrecy = (PercentRelativeLayout) findViewById(R.id.choose_secrecy);
	    male_img = (ImageView) findViewById(R.id.male_img);
		female_img = (ImageView) findViewById(R.id.female_img);
		secrecy_img = (ImageView) findViewById(R.id.secrecy_img);
	    // The index order here must match pos and the row order in onClick.
	    views = Arrays.asList(male_img,female_img,secrecy_img);
	  	topView = (TopView) findViewById(R.id.topView);
	  	topView.getRightBtn().setVisibility(View.VISIBLE);
	  	topView.getRightBtn().setText("确认");
	  	topView.getMiddleBtn().setText("选择性别");
	}

	@Override
	public void initListener() {
		// The extra must be a numeric string; parseInt throws if it is missing or not a number.
		pos = Integer.parseInt(getIntent().getStringExtra("sex"));
		Sex = "" + (pos + 1) % 3;// 行号 0男 1女 2保密，对应服务器的 1 2 0
		 // Shows only the image at pos and hides the other two, e.g. pos 1 leaves only female_img
		 // visible.
		 for (int i = 0; i < 3; i++) {
			 if (i!=pos) {
				 views.get(i).setVisibility(View.GONE);
			}
			 views.get(pos).setVisibility(View.VISIBLE);
		}
		choose_male.setOnClickListener(this);
		choose_female.setOnClickListener(this);
		choose_secrecy.setOnClickListener(this);
		topViewListener();
	}

	private void topViewListener() {
		topView.setListener(new TopView.OnTopViewClickListener() {

			@Override
			public void rightClick() {		
					// The update is sent only on this confirm tap; row taps change local state
					// alone.
					getPersonal();
			}

			@Override
			public void leftClick() {
				finish();
			}

			@Override
			public void middleClick() {
				
			}
		});
	}
	
	@Override
	public void setupViews() {

		adapter = new CommonAdapter<String>(getApplicationContext(), sexs, R.layout.item_sexchoose) {
					@Override
					public void convert(ViewHolder holder, String s) {
						holder.setText(R.id.sex, s);
						// The marker is drawn as the right compound drawable, and its bounds are
						// set first because setCompoundDrawables uses the bounds as given.
						if (Ischooselist.get(holder.getPosition())) {
							TextView textview = (TextView) holder.getView(R.id.sex);
							Drawable drawable = getBaseContext().getResources().getDrawable(R.mipmap.sex_selected);
							drawable.setBounds(0, 0,drawable.getMinimumWidth(), drawable.getMinimumHeight());
							textview.setCompoundDrawables(null, null, drawable, null);
						}else {
							TextView textview = (TextView) holder.getView(R.id.sex);
							textview.setCompoundDrawables(null, null, null, null);
							}
					}
				};
		sexList.setAdapter(adapter);
		sexList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			    sexname = sexs.get(position);
				Log.e("position", ""+position);
				Log.e("Ischooselist", ""+Ischooselist.get(position));
				// Tapping an already marked row does nothing; otherwise exactly one flag ends up
				// true and the list is redrawn.
				if (!Ischooselist.get(position)) {
					 for (int i = 0; i < 3; i++) {
						 if (i==position) {
							 Ischooselist.set(position, true);
						}else {
						     Ischooselist.set(i, false);
							}
					}
				    
				    adapter.notifyDataSetChanged();
				}

			}
		});
				
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.choose_male:
			pos = 0;
			Sex = "1";
			sexname = "男";
			break;
		case R.id.choose_female:
			pos = 1;
			Sex = "2";
			sexname = "女";
			break;
		case R.id.choose_secrecy:
			pos = 2;
			Sex = "0";
			// The secrecy row clears sexname instead of naming a value.
			sexname = "";
			break;
		}
		 for (int i = 0; i < 3; i++) {
			 if (i!=pos) {
				 views.get(i).setVisibility(View.GONE);
			}
			 views.get(pos).setVisibility(View.VISIBLE);
		}
	}
	
	
	private void getPersonal() {
		
	    m_Dialog = LodingDialog.DialogFactor(this, "加载中...", false);
		m_Dialog.show();
        // The form sends UserID, type "1" and the profile fields, with Sex carrying the chosen
        // code.
        OkHttpClientManager.postAsyn("https://api.shop.example/api/member/getMemberInfo.ashx", new OkHttpClientManager.Param[] {
                new OkHttpClientManager.Param("UserID", application.getUserId_2()),
                new OkHttpClientManager.Param("type", "1"),
                new OkHttpClientManager.Param("account", account),
                new OkHttpClientManager.Param("HeadPhoto", HeadPhoto),
	    		new OkHttpClientManager.Param("Nickname", Nickname),
	    		new OkHttpClientManager.Param("Sex", Sex),
	    		new OkHttpClientManager.Param("Email", Email),
	    		new OkHttpClientManager.Param("Phone", Phone),
        },new OkHttpClientManager.ResultCallback<PersonDataModel>() {
            @Override
            public void onError(Request request, Exception e) {
            	if (m_Dialog != null) m_Dialog.cancel();
                 Log.e("GETMEMBERINFO e", ""+ e.getMessage());
            }
    
            @Override
            public void onResponse(PersonDataModel response) {
            	// The dialog is cancelled on both outcomes before the response is examined; a null
            	// response is only logged.
            	if (m_Dialog != null) m_Dialog.cancel();
            	if (response==null) {
            		Log.e("GETMEMBERINFO", ""+ response);
				}else {
					Log.e("GETMEMBERINFO", ""+ response.toString());
					// Status is compared as a string here, so only "1" counts as success.
					if (response.getStatus().equals("1")) {
						   
						   Intent intent = new Intent();
						   // The caller gets the server code in the "sex" extra, not the row index
						   // it passed in.
						   intent.putExtra("sex", Sex);
						   setResult(Constant.CHOOSESEXBACK, intent);
						   finish();
						   
					   }else {
				       Utility.showToast(getApplicationContext(), ""+response.getMessage());
					   }
				}
            }
        });
	}
}
