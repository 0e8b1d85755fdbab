/*
 * A brand picker popup that shows a list of brand names and a two-way "self"/"FTA" toggle, then
 * reports the last tapped brand name and the toggle value through PopupClickListener when the
 * confirm view is tapped. The constructor sizes and styles the window, builds the views in initUI,
 * and starts a network fetch only when the brand list it was given is empty. The fields text and
 * self_FTA hold the current choice and start as an empty string and -1. The context must be an
 * Activity, because the constructor casts it to one.
 */
package com.calmevan.oceanone.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import caesar.feng.framework.adapter.CommonAdapter;
import caesar.feng.framework.adapter.ViewHolder;
import caesar.feng.framework.net.OkHttpClientManager;

import com.squareup.okhttp.Request;
import com.calmevan.oceanone.Models.BrandModel;
import com.calmevan.oceanone.Models.SortOutModel;
import com.calmevan.oceanone.R;
import com.calmevan.oceanone.interfaces.PopupClickListener;
import com.calmevan.oceanone.utils.LodingDialog;
import com.calmevan.oceanone.utils.OceanUtils;

import java.util.ArrayList;
import java.util.List;

public class PopupSearchMenu extends PopupWindow{
    private Context context;
    private TextView self;
    private TextView FTA;
    private TextView cancel;
    private TextView sure;
    private ListView brandList;
    private CommonAdapter<BrandModel.BrandListEntity> fetchedBrandAdapter;
    private CommonAdapter<SortOutModel.ProductTypeListEntity.ProductListEntity.ProductBrandListEntity> givenBrandAdapter;
    private List<BrandModel.BrandListEntity> fetchedBrands = new ArrayList<>();
    private PopupClickListener listener;

    private int width = 0;
    private List<SortOutModel.ProductTypeListEntity.ProductListEntity.ProductBrandListEntity> brandlist = new ArrayList<>();
    private String text ="";
    private int self_FTA = -1;
    protected LodingDialog m_Dialog;
    /**
     * brand must be non-null because its size is read. When it has entries they are shown
     * directly. An empty list switches the popup to the fetched list.
     */
    public PopupSearchMenu(Context context, List<SortOutModel.ProductTypeListEntity.ProductListEntity.ProductBrandListEntity> brand, PopupClickListener listener, String text){
        this.context = context;
        this.listener = listener;
        this.brandlist = brand;
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        width = OceanUtils.getWidthHeight(context,true);
        // Width is 70% of the value OceanUtils returns. For example, 1080 px gives (int)(756.0) =
        // 756 px.
        setWidth((int)(width * 0.7));
        WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
        // Setting alpha on the host activity's window attributes makes that whole window half
        // transparent behind the popup.
        params.alpha = 0.5f;
        ((Activity) context).getWindow().setAttributes(params);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A non-null background lets PopupWindow respond to outside touches and the back key on
        // older Android versions, so setOutsideTouchable takes effect there.
        setBackgroundDrawable(new BitmapDrawable());
        setContentView(LayoutInflater.from(context).inflate(R.layout.popupsearchmenu,null));
        // initUI must run after setContentView, because it finds its views in the content view. It
        // must also run before getbrand, because the fetch callback calls notifyDataSetChanged on
        // fetchedBrandAdapter, which initUI creates.
        initUI();
        // An empty list passed in triggers the network fetch. The passed list is then never used,
        // and the fetched brands fill fetchedBrands instead.
        if (brand.size()<=0){
            getbrand();
        }
    }
    private void initUI(){
        self = (TextView) getContentView().findViewById(R.id.self);
        FTA = (TextView) getContentView().findViewById(R.id.FTA);
        sure = (TextView) getContentView().findViewById(R.id.sure);
        cancel = (TextView) getContentView().findViewById(R.id.cancel);
        brandList = (ListView) getContentView().findViewById(R.id.brandList);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("text","text="+text+",self_FTA="+self_FTA);
                // Values are sent as they stand. If no row was tapped and no toggle chosen, the
                // listener receives "" and -1.
                listener.onPopupClickListener(text,self_FTA);
                dismiss();
            }
        });
        // self and FTA work as a pair. Tapping one highlights it, resets the other to the plain
        // background, and sets self_FTA to 0 for self or 1 for FTA.
        self.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                self.setBackgroundResource(R.drawable.radius_corners);
                FTA.setBackgroundResource(R.drawable.edittextcolor);
                self_FTA = 0;
            }
        });
        FTA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                self.setBackgroundResource(R.drawable.edittextcolor);
                FTA.setBackgroundResource(R.drawable.radius_corners);
                self_FTA = 1;
            }
        });
        // fetchedBrandAdapter shows fetched brands. givenBrandAdapter shows the brands passed in (brandlist).
        // Only one is attached, chosen by whether brandlist is empty.
        fetchedBrandAdapter = new CommonAdapter<BrandModel.BrandListEntity>(context,fetchedBrands,R.layout.item_popupsearchmenu) {
            @Override
            public void convert(ViewHolder holder, BrandModel.BrandListEntity model) {
                holder.setText(R.id.brand_name,model.getBrandName());
            }
        };
        givenBrandAdapter = new CommonAdapter<SortOutModel.ProductTypeListEntity.ProductListEntity.ProductBrandListEntity>(context,brandlist,R.layout.item_popupsearchmenu) {
            @Override
            public void convert(ViewHolder holder, SortOutModel.ProductTypeListEntity.ProductListEntity.ProductBrandListEntity model) {
                holder.setText(R.id.brand_name,model.getBrandName());
            }
        };
        // The adapter is chosen once, here. Data fetched later still appears, because it fills the
        // fetchedBrands list that fetchedBrandAdapter already wraps.
        if (brandlist.size()>0){
            brandList.setAdapter(givenBrandAdapter);
        }else {
            brandList.setAdapter(fetchedBrandAdapter);
        }

        brandList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.e("brandList",""+position);
                // The same emptiness test as the adapter choice picks the list to index, so
                // position refers to the list actually on screen. A tap only records the name; it
                // neither highlights the row nor closes the popup.
                if (brandlist.size()>0){
                    text = brandlist.get(position).getBrandName();
                }else {
                    text = fetchedBrands.get(position).getBrandName();
                }


            }
        });
    }

    /**
     * Shows a loading dialog, then posts with no parameters and parses the reply as a BrandModel.
     * Both callbacks close the dialog first. On error the list stays empty and the failure is only
     * logged.
     */
    private void getbrand(){
        m_Dialog = LodingDialog.DialogFactor(context,"加载中...", false);
        m_Dialog.show();
        OkHttpClientManager.postAsyn("http://www.store.example/api/type/GetProductBrand.ashx", new OkHttpClientManager.Param[0], new OkHttpClientManager.ResultCallback<BrandModel>(){

            @Override
            public void onError(Request request, Exception e) {
                if (m_Dialog!= null) {
                    m_Dialog.cancel();
                }
                Log.e("GETPRODUCTBRAND e",""+e.getMessage());
            }

            @Override
            public void onResponse(BrandModel response) {
                if (m_Dialog!= null) {
                    m_Dialog.cancel();
                }
                Log.e("GETPRODUCTBRAND ",""+response);
                // Only status 1 updates the list. Clearing before addAll replaces earlier results
                // instead of appending to them.
                if (response.getStatus() == 1){
                    fetchedBrands.clear();
                    fetchedBrands.addAll(response.getBrandList());
                    fetchedBrandAdapter.notifyDataSetChanged();
                }
            }
        });
    }
    public void show(View parent){
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int xOff = wm.getDefaultDisplay().getWidth() / 2 - this.getWidth() / 2;
        // Anchors the popup below the parent view's bottom-left corner.
        showAsDropDown(parent);
    }

}
