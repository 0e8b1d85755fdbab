/*
 * Lists the user's shipping addresses and lets them add, edit, delete or set a default address.
 * When started with a "choose" extra, tapping a row returns that address to the caller instead.
 * Every server action goes through getAddressList, which posts to one endpoint with a type code:
 * "5" loads the list, "2" deletes by id and "4" sets the default. Row handlers store the target id
 * in addressId and the row index in delID or posUpd before posting, and the reply updates
 * addresslists in place and refreshes the adapter. onResume clears the list and reloads it, so the
 * list is fetched again on every return from the edit screen.
 */
package com.calmevan.oceanone.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import caesar.feng.framework.adapter.CommonAdapter;
import caesar.feng.framework.adapter.ViewHolder;
import caesar.feng.framework.net.OkHttpClientManager;
import caesar.feng.framework.utils.Utility;
import caesar.feng.framework.widget.TopView;

import com.squareup.okhttp.Request;
import com.calmevan.oceanone.Models.AddressListModel;
import com.calmevan.oceanone.R;
import com.calmevan.oceanone.utils.Constant;
import com.calmevan.oceanone.utils.LodingDialog;

import java.util.ArrayList;
import java.util.List;

public class AddressListActivity extends BaseMenuActivity {

    private ListView address_list;
    private CommonAdapter<AddressListModel.RessListEntity> adapter;
    private List<AddressListModel.RessListEntity> addresslists = new ArrayList<>();
    private Intent intent;
    /**
     * type is the load code used by onResume; addressId is shared by the delete, set-default and
     * edit handlers and is read when a request is built.
     */
    private String type = "5", addressId = "";
    /**
     * Row indexes read back by the reply: delID for a delete, posUpd for the new default, and
     * posOld for the last row drawn as default (-1 when there is none).
     */
    private int delID = -1, posUpd = -1, posOld = -1;

    @Override
    public void initData() {
        TAG = "AddressListActivity";
        layoutId = R.layout.activity_addresslist;
    }

    @Override
    public void findViews() {
        MytopViews(false);
        address_list = (ListView) findViewById(R.id.address_list);
        topView = (TopView) findViewById(R.id.topView);
        topView.getRightBtn().setVisibility(View.VISIBLE);
        topView.getRightBtn().setText("添加");
        topView.getMiddleBtn().setText("管理地址");
    }

    @Override
    public void initListener() {
        topViewListener();
    }

    private void topViewListener() {
        topView.setListener(new TopView.OnTopViewClickListener() {
            @Override
            public void rightClick() {
                intent = new Intent(getApplicationContext(), EditAddressActivity.class);
                // The edit screen gets type "0" for a new address and "3" when editing an existing
                // one.
                intent.putExtra("type", "0");
                startActivity(intent);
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
    protected void onResume() {
        super.onResume();
        // The load reply is appended with addAll, so clearing first keeps each row from appearing
        // twice.
        addresslists.clear();
        getAddressList(type);
    }

    @Override
    public void setupViews() {
        adapter = new CommonAdapter<AddressListModel.RessListEntity>(getApplicationContext(), addresslists, R.layout.item_addresslists) {
            @Override
            public void convert(final ViewHolder holder, final AddressListModel.RessListEntity item) {
                holder.setText(R.id.consignee_name, item.getLinkMan());
                holder.setText(R.id.phone_tv, item.getMob());
                // Province, city, county and street, separated by tabs.
                holder.setText(R.id.address_tv, item.getProvince()+"\t"+item.getCity()+"\t"+item.getCounty()+"\t"+item.getAdr());
                if (item.getIsDefault() == 1) {
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(),R.mipmap.selected);
                    holder.setImageBitmap(R.id.default_img, bitmap);
                    // posOld is set while rows are bound, so it holds the position of the last
                    // default row that was drawn.
                    posOld = holder.getPosition();
                } else {
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(),R.mipmap.unselected);
                    holder.setImageBitmap(R.id.default_img,bitmap);
                    // Only non-default rows get a set-default handler.
                    holder.getView(R.id.default_layout).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // This local variable shadows the field, so the field's load code "5"
                            // used by onResume stays unchanged.
                            String type = "4";
                            addressId = ""+item.getID();
                            getAddressList(type);
                            // posUpd tells the type "4" reply which row to mark as default.
                            posUpd = holder.getPosition();
                        }
                    });
                }

                holder.getView(R.id.delete_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String type = "2";
                        addressId = ""+item.getID();
                        // delID tells the type "2" reply which row to remove.
                        delID = holder.getPosition();
                        getAddressList(type);
                    }
                });

                holder.getView(R.id.edt_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        intent = new Intent(getApplicationContext(), EditAddressActivity.class);
                        // Only the id and the region fields are passed to the edit screen.
                        intent.putExtra("type", "3");
                        addressId = "" + item.getID();
                        intent.putExtra("id", addressId);
                        intent.putExtra("province",item.getProvince());
                        intent.putExtra("city", item.getCity());
                        intent.putExtra("county",item.getCounty());
                        startActivity(intent);
                    }
                });
            }
        };
        address_list.setAdapter(adapter);
        //选择收货地址
        if (getIntent().getStringExtra("choose") != null) {
            address_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent();
                    intent.putExtra("id",""+addresslists.get(position).getID());//收货地址ID
                    intent.putExtra("phone",addresslists.get(position).getMob());//收货人电话
                    intent.putExtra("name", addresslists.get(position).getLinkMan());//收货人姓名
                    // The zip code is sent under the key "email".
                    intent.putExtra("email", addresslists.get(position).getZipCode());//收货地址邮编
                    // Parts are joined with no separators, unlike the tab-separated row text.
                    intent.putExtra("address",addresslists.get(position).getProvince()+addresslists.get(position).getCity()+addresslists.get(position).getCounty()+addresslists.get(position).getAdr());//收货人详细地址
                    setResult(Constant.CHOOSEADDRBACK, intent);
                    finish();
                }
            });
        }
    }

    @Override
    public void onClick(View v) {

    }

    private void getAddressList(final String type) {
        List<String> keyList = new ArrayList<>();
        List<String> valueList = new ArrayList<>();
        // Only delete and set-default send an id, and it goes first: a delete sends id, type and
        // userid (three params), while a load sends two.
        if (type.equals("2") || type.equals("4")) {
            keyList.add("id");valueList.add(addressId);
        }
        keyList.add("type");valueList.add(type);
        keyList.add("userid");valueList.add(application.getUserId_2());
        int size = valueList.size();
        OkHttpClientManager.Param[] param = new OkHttpClientManager.Param[size];
        for (int i = 0; i < size; i++) {
            param[i] = new OkHttpClientManager.Param(keyList.get(i), valueList.get(i));
        }
        // The loading dialog is kept in the shared m_Dialog so both callbacks can cancel it.
        m_Dialog = LodingDialog.DialogFactor(this,"加载中...",false);
        m_Dialog.show();
        OkHttpClientManager.postAsyn("http://www.travelapp.example/api/center/getaddress.ashx", param, new OkHttpClientManager.ResultCallback<AddressListModel>() {
            @Override
            public void onError(Request request, Exception e) {
                if (m_Dialog != null) {m_Dialog.cancel();}
                Log.e("GETADDRESS e",""+e.getMessage());
            }

            @Override
            public void onResponse(AddressListModel response) {
                if (m_Dialog != null) {m_Dialog.cancel();}
                Log.e("GETADDRESS ",""+response.toString());
                // Here the status is numeric and 1 means success for every type.
                if (response.getStatus() == 1) {
                    if (type.equals("2")) {//delete
                        // If the deleted row was the default, the app-wide default address id is
                        // cleared and posOld reset, so a later set-default does not clear an index
                        // from the removed row.
                        if (addresslists.get(delID).getIsDefault() == 1) {
                            application.setAddressID("");
                            posOld = -1;
                        }
                        // Removing by delID shifts later rows down by one, so indexes saved
                        // earlier no longer match those rows.
                        addresslists.remove(delID);
                        adapter.notifyDataSetChanged();
                    } else if (type.equals("4")) {//设为默认地址
                        Utility.showToast(getApplicationContext(), "" + response.getMessage());
                        // Updates locally without reloading: with posOld 0 and posUpd 2, row 2
                        // becomes the default and row 0 is cleared.
                        AddressListModel.RessListEntity model = addresslists.get(posUpd);
                        model.setIsDefault(1);
                        application.setAddressID(addressId);
                        addresslists.set(posUpd, model);
                        if (posOld != -1) {
                            AddressListModel.RessListEntity model1 = addresslists.get(posOld);
                            model1.setIsDefault(0);
                            addresslists.set(posOld, model1);
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        // For a load, the server's list is appended to the list that onResume just
                        // cleared.
                        addresslists.addAll(response.getRessList());
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // On failure only the server message is shown, and the list is left unchanged.
                    Utility.showToast(getApplicationContext(), "" + response.getMessage());
                }
            }
        });
    }

}
