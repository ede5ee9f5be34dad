/*
 * Builds a bottom sheet with linked wheels for picking a province, a city and, in three-level
 * mode, a county from an area tree. setData stores the province list and preselects the first
 * province, its first city and that city's first county. show then builds the wheels and the
 * dialog window. Picking on a wheel rewrites the shared name and id fields and rebuilds the wheels
 * below it, and Confirm passes the current fields to the callback. setLayer should come before
 * show, since show and the wheel listeners read it to decide whether the county wheel is shown and
 * filled.
 */
package com.sylara.xlh.business.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.weigan.loopview.LoopView;
import com.weigan.loopview.OnItemSelectedListener;
import com.sylara.xlh.R;
import com.sylara.xlh.business.entities.AreaEntity;

import java.util.ArrayList;
import java.util.List;

public class AddressPickerDialog implements View.OnClickListener {
    /**
     * Top level of the area tree, copied in setData.
     */
    private List<AreaEntity.DataBean> provinces = new ArrayList<>();

    private LoopView picker_province;
    private LoopView picker_city;
    private LoopView picker_county;

    /**
     * The current selection, kept in step with the wheels by their listeners and read on confirm.
     */
    private String province;
    private String city;
    private String county;
    private String provinceId;
    private String cityId;
    private String countyId;

    /**
     * Cities of the selected province. The list is refilled in place each time a province is
     * picked, and the city and county wheels read it by index.
     */
    private List<AreaEntity.DataBean.SubBeanX> cities =
            new ArrayList<AreaEntity.DataBean.SubBeanX>();
    private RxAppCompatActivity context;
    private Callback callback;
    private Dialog dialog;
    /**
     * Defaults to three levels. With TWO, neither setData nor the listeners set the county fields,
     * so they keep their earlier values, which are null for a new dialog.
     */
    private Layer layer = Layer.THREE;

    public AddressPickerDialog(RxAppCompatActivity context) {
        this.context = context;
    }

    public AddressPickerDialog setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * A null argument leaves earlier data untouched. The tree needs at least one province, and the
     * first province at least one city, because those first entries are read without size checks.
     */
    public AddressPickerDialog setData(AreaEntity areaEntity) {
        if (areaEntity != null) {
            provinces.clear();
            provinces.addAll(areaEntity.getData());

            province = provinces.get(0).getName();
            provinceId = provinces.get(0).getId();

            cities.clear();
            cities.addAll(areaEntity.getData().get(0).getSub());

            city = cities.get(0).getName();//默认第一个
            cityId = cities.get(0).getId();//默认第一个

            // If the first city has no counties, county and countyId are left unset here.
            if (layer == Layer.THREE) {
                List<AreaEntity.DataBean.SubBeanX.SubBean> sub = cities.get(0).getSub();
                if (sub.size() > 0) {
                    county = sub.get(0).getName();//默认第一个
                    countyId = sub.get(0).getId();//默认第一个
                }
            }
        }
        return this;
    }

    public AddressPickerDialog setLayer(Layer layer) {
        this.layer = layer;
        return this;
    }

    public void show() {
        // The views are inflated anew on every show, so wheel positions from an earlier show are
        // not kept, but the selection fields are.
        View view = LayoutInflater.from(context).inflate(R.layout.address_picker, null);
        view.findViewById(R.id.tvConfirm).setOnClickListener(this);
        view.findViewById(R.id.tvCancel).setOnClickListener(this);
        picker_province = (LoopView) view.findViewById(R.id.picker_province);
        picker_city = (LoopView) view.findViewById(R.id.picker_city);
        picker_county = (LoopView) view.findViewById(R.id.picker_county);
        if (layer == Layer.THREE) {
            picker_county.setVisibility(View.VISIBLE);
        } else {
            picker_county.setVisibility(View.GONE);
        }
        // The order matters: initCity reads cities, which setData filled with the first province's
        // cities, and the county wheel starts at city 0 to match.
        initProvince();
        initCity();
        if (layer == Layer.THREE) {
            initCounty(0);
        }

        dialog = new Dialog(context, R.style.Dialog);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();

            lp.width = getScreenWidth(context);
            // Full screen width and 40% of the screen height, e.g. a 2000 px tall screen gives 800
            // px.
            lp.height = (int) (getScreenHeight(context) * 0.4);
            window.setAttributes(lp);
        }
        dialog.show();
    }

    /**
     * Fills the county wheel for cities[currentCity] and selects its first entry. The listener
     * captures that city, so later picks read counties from the city the wheel was built for.
     */
    private void initCounty(int currentCity) {
        final ArrayList<String> areas = new ArrayList<>();
        //cities是市的列表，sub是市下面的县区列表
        if (!cities.isEmpty()) {

            // This local shadows the city field, and the field is not changed here.
            final AreaEntity.DataBean.SubBeanX city = cities.get(currentCity);
            //联动：当县区列表没有一个时清空县区列表
            if (city.getSub() == null || city.getSub().isEmpty()) {
                // county becomes an empty string but countyId becomes null, so for a city without
                // counties the callback gets "" and null.
                county = "";
                countyId = null;
                picker_county.setItems(null);
                return;
            }

            for (AreaEntity.DataBean.SubBeanX.SubBean subBean : city.getSub()) {
                areas.add(subBean.getName());
            }

            picker_county.setItems(areas);
            picker_county.setCurrentPosition(0);

            picker_county.setListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    //联动效果，设置县区id
                    county = city.getSub().get(index).getName();
                    countyId = city.getSub().get(index).getId();
                }
            });

        }
    }

    private void initCity() {
        final ArrayList<String> citie_name = new ArrayList<>();
        for (AreaEntity.DataBean.SubBeanX city : cities) {
            citie_name.add(city.getName());
        }

        // Resets the wheel to the first city, matching the city and cityId that the caller set.
        picker_city.setItems(citie_name);
        picker_city.setCurrentPosition(0);

        picker_city.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // index points into cities, which holds the cities of the province picked last.
                AreaEntity.DataBean.SubBeanX selectedCity = cities.get(index);
                //当选择市时，设置默认县区
                city = selectedCity.getName();
                cityId = selectedCity.getId();

                if (layer == Layer.THREE) {
                    if (selectedCity.getSub() != null && !selectedCity.getSub().isEmpty()) {
                        county = selectedCity.getSub().get(0).getName();
                        countyId = selectedCity.getSub().get(0).getId();
                    }
                    // Rebuilds the county wheel for the new city and resets it to the first
                    // county.
                    initCounty(index);
                }
            }
        });
    }

    private void initProvince() {
        ArrayList<String> province_name = new ArrayList<>();
        for (AreaEntity.DataBean province : provinces) {
            province_name.add(province.getName());
        }
        picker_province.setItems(province_name);

        picker_province.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {

                province = provinces.get(index).getName();
                provinceId = provinces.get(index).getId();
                //清除二级三级列表，重新添加联动（二级）列表数据
                cities.clear();
                cities.addAll(provinces.get(index).getSub());

                // Each province needs at least one city. A first city without counties clears the
                // county wheel.
                AreaEntity.DataBean.SubBeanX firstCity = cities.get(0);//默认第一个
                city = firstCity.getName();
                cityId = firstCity.getId();

                //重置二级（市级）列表
                initCity();

                //重置三级（县级）列表
                if (layer == Layer.THREE) {
                    // The wheel position is reset before initCounty refills its items.
                    picker_county.setCurrentPosition(0);
                    if (firstCity.getSub() != null && !firstCity.getSub().isEmpty()) {
                        county = firstCity.getSub().get(0).getName();//默认第一个
                        countyId = firstCity.getSub().get(0).getId();//默认第一个
                    }
                    initCounty(0);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvCancel:
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
            case R.id.tvConfirm:
                if (callback != null) {
                    // In two-level mode, county and countyId are passed as they are held, which is
                    // null unless they were set earlier.
                    callback.onSelected(province, city, county, provinceId, cityId, countyId);
                }
                // Confirm closes the dialog whether or not a callback is set.
                dialog.dismiss();
                break;
        }
    }

    /**
     * Width and height of the default display in pixels, taken from its current metrics.
     */
    private int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    private int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    public interface Callback {
        /**
         * 回调
         * 如果是二级联动，county, areaId为null
         *
         * @param province 省份
         * @param city     市级
         * @param county   县级
         * @param proId    provinceId
         * @param cityId   cityId
         * @param areaId   areaId
         */
        void onSelected(String province, String city, String county, String proId, String cityId, String areaId);
    }

    /**
     * Set through setLayer; it controls whether the county wheel is shown, filled and tracked.
     */
    public enum Layer {
        TWO, THREE//二级联动和三级联动
    }
}
