/*
 * Form screen that adds a delivery address, or edits or deletes one when an "address_bean" extra
 * is passed in. The region is picked in three list columns. showAddressChooser asks AddressNet for
 * rank 0 with parent "0", and onAddressLoaded fills the column for each rank it receives, then
 * requests the next rank for that column's first entry, so provinces lead to cities and cities to
 * areas. Clicks and loads only change the working ids and names; tv_confirm copies them into the
 * saved ids that saveAddress submits. Submitting makes the submit view unclickable, and it is made
 * clickable again on validation failure, by enableSubmit, by returnToAddressList, or by
 * onAddressLoaded with rank 3 or 4.
 */
package com.i1515.ywchangeclient.address;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.i1515.ywchangeclient.BaseActivity;
import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.address.net.AddressNet;
import com.i1515.ywchangeclient.bean.AddressDataBeen;
import com.i1515.ywchangeclient.bean.AddressListBean;
import com.i1515.ywchangeclient.launch.MyApplication;
import com.i1515.ywchangeclient.utils.ValidateUtils;
import com.i1515.ywchangeclient.utils.ToastUtils;
import com.i1515.ywchangeclient.view.ConfirmDialog;
import com.i1515.ywchangeclient.view.SwitchButton;

import java.util.ArrayList;
import java.util.List;

public class AddAddressActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right_title)
    TextView tvRightTitle;
    @BindView(R.id.switch_button)
    SwitchButton switchButton;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_telephone)
    EditText etTelephone;
    @BindView(R.id.et_Postcode)
    EditText etPostcode;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.et_detailed_address)
    EditText etDetailedAddress;
    @BindView(R.id.tv_address_new)
    TextView tvAddressNew;
    @BindView(R.id.list_item1)
    ListView listItem1;
    @BindView(R.id.list_item2)
    ListView listItem2;
    @BindView(R.id.list_item3)
    ListView listItem3;
    @BindView(R.id.rl_address_choose_release)
    RelativeLayout rlAddressChooseRelease;

    /**
     * Current contents of the three picker columns. The item click handlers index into these by
     * list position, so each must be the same list its adapter shows; onAddressLoaded replaces the
     * list and the adapter together.
     */
    List<AddressDataBeen.ContentBean> provinces = new ArrayList<>();
    List<AddressDataBeen.ContentBean> cities = new ArrayList<>();
    List<AddressDataBeen.ContentBean> areas = new ArrayList<>();

    private Context context;
    /**
     * "1" marks the default address and "0" does not. It starts at "1", so a new address is sent
     * as default unless the switch is turned off, and the string is passed unchanged to addAddress
     * or editAddress.
     */
    private String isDefault = "1";

    /**
     * Non-null only in edit mode. It decides the title, whether the delete action shows, and
     * whether saveAddress calls editAddress or addAddress.
     */
    private AddressListBean.ContentBean addressBean;
    private AddressDataBeen addressData;

    private AddressAdapter provinceAdapter;
    private AddressAdapter cityAdapter;
    private AddressAdapter areaAdapter;

    /**
     * Working picker selection, changed by every column click and by the first-entry selection in
     * onAddressLoaded. None of it is submitted until tv_confirm copies it into the saved ids.
     */
    private String provinceId, cityId, areaId;
    /**
     * Ids of the region shown in tvCity, which are the ones submitted. Set by fillForm and by the
     * picker's confirm.
     */
    private String savedProvinceId, savedCityId, savedAreaId;
    /**
     * Joined with no separator for tvCity on confirm; for example "A", "B", "C" show as "ABC".
     */
    private String provinceName, cityName, areaName;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_address;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Read before binding; a missing extra yields null, which keeps the screen in add mode.
        addressBean = (AddressListBean.ContentBean) getIntent().getSerializableExtra("address_bean");
        // Views must be bound before setupViews, which touches them straight away.
        ButterKnife.bind(this);
        setupViews(addressBean);
    }

    private void setupViews(AddressListBean.ContentBean addressBean) {
        tvTitle.setText("添加收货地址");
        tvRightTitle.setVisibility(View.GONE);
        // Edit mode relabels the title, shows the right-hand title as the delete action, and
        // prefills the form.
        if (addressBean != null) {
            tvTitle.setText("编辑收货地址");
            tvRightTitle.setText("删除");
            tvRightTitle.setVisibility(View.VISIBLE);
            fillForm(addressBean);
        }
        //设置默认地址
        switchButton.setOnSwitchListener(new SwitchButton.OnSwitchListener() {
            @Override
            public void onSwitch(int currentStatus) {
                // Any status other than 0 or 1 leaves isDefault as it was.
                if (currentStatus == 1) {
                    isDefault = "1";//1为设置默认地址
                } else if (currentStatus == 0) {
                    isDefault = "0";//0为取消默认地址
                }
            }
        });
        //省级查询
        listItem1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The highlight is redrawn at once, but cityId and areaId keep their old values
                // until the rank 1 load, and then the rank 2 load, arrive in onAddressLoaded and
                // select their first entries.
                provinceAdapter.setSelectedPosition(position);
                provinceAdapter.notifyDataSetChanged();
                provinceId = provinces.get(position).getId();
                provinceName = provinces.get(position).getName();
                AddressNet.getInstance().loadAreas(context, provinces.get(position).getId(), 1);
            }
        });
        //市级查询
        listItem2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                cityAdapter.setSelectedPosition(position);
                cityAdapter.notifyDataSetChanged();
                cityId = cities.get(position).getId();
                cityName = cities.get(position).getName();
                AddressNet.getInstance().loadAreas(context, cities.get(position).getId(), 2);
            }
        });
        //区及区以下级查询
        listItem3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Area is the last level, so no further load is requested.
                areaAdapter.setSelectedPosition(position);
                areaAdapter.notifyDataSetChanged();
                areaId = areas.get(position).getId();
                areaName = areas.get(position).getName();

            }
        });
    }

    private void fillForm(AddressListBean.ContentBean addressBean) {
        etName.setText(addressBean.getContactName());
        etPhone.setText(addressBean.getMobile());
        etTelephone.setText(addressBean.getPhone());
        etPostcode.setText(addressBean.getPostalCode());
        // Names are joined with no separator, matching what tv_confirm writes.
        tvCity.setText(addressBean.getProvince() + addressBean.getCity() + addressBean.getArea());
        etDetailedAddress.setText(addressBean.getAddress());
        provinceId = addressBean.getProvinceId();
        cityId = addressBean.getCityId();
        areaId = addressBean.getAreaId();
        // Seeding the saved ids means an edit that never opens the picker resubmits the original
        // region.
        savedProvinceId = provinceId;
        savedCityId = cityId;
        savedAreaId = areaId;
        // Any value other than "0", including null, shows as default; that branch keeps isDefault
        // at its initial "1".
        if ("0".equals(addressBean.getIsDefault())) {
            isDefault = "0";
            switchButton.setCurrentStatus(0);
        } else {
            switchButton.setCurrentStatus(1);
        }
    }

    @OnClick({R.id.ib_back, R.id.tv_address_new, R.id.tv_city, R.id.tv_cancel, R.id.tv_confirm, R.id.tv_right_title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_city:
                showAddressChooser();
                break;
            case R.id.tv_address_new://提交地址到服务器

                // Made unclickable before submitting so that a second tap cannot send the request
                // twice; every early return in saveAddress and the result callbacks restore it.
                tvAddressNew.setClickable(false);
                submitAddress();
                break;
            case R.id.tv_cancel:
                // Cancel hides the picker and leaves the saved ids and tvCity as they were.
                rlAddressChooseRelease.setVisibility(View.GONE);
                break;
            case R.id.tv_confirm:
                // Text and saved ids change together, so the region shown is always the one
                // submitted.
                tvCity.setText(provinceName + cityName + areaName);
                savedProvinceId = provinceId;
                savedCityId = cityId;
                savedAreaId = areaId;
                rlAddressChooseRelease.setVisibility(View.GONE);
                break;
            case R.id.ib_back:
                finish();
                break;
            case R.id.tv_right_title:
                showDeleteDialog();
                break;
        }
    }

    private void showDeleteDialog() {
        // The delete action is visible only in edit mode, so addressBean is non-null when the OK
        // handler runs.
        final ConfirmDialog dialog = new ConfirmDialog(context, R.layout.update_dialog, "您确定删除此地址！", "取消", "确定");
        dialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //删除地址
                AddressNet.getInstance().deleteAddress(context, addressBean.getAddressId());
            }
        });
        dialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    //地址选择框
    private void showAddressChooser() {
        rlAddressChooseRelease.setVisibility(View.VISIBLE);
        // Each opening reloads from the top level, and the cascade in onAddressLoaded resets the
        // working selection to the first province, city and area.
        AddressNet.getInstance().loadAreas(context, "0", 0);
    }

    private void submitAddress() {
        saveAddress();
    }

    private void saveAddress() {
        // Name, mobile, region and detailed address are checked. Telephone and postcode are sent as
        // typed and may be empty.
        String name = etName.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        String telephone = etTelephone.getText().toString().trim();
        String postcode = etPostcode.getText().toString().trim();
        String detailedAddress = etDetailedAddress.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            tvAddressNew.setClickable(true);
            ToastUtils.show(context, "请输入收货人姓名");
            return;
        }
        // Unlike name and detailed address, the mobile is checked for format by ValidateUtils, not
        // only for emptiness.
        if (!ValidateUtils.isMobileNumber(phone)) {
            tvAddressNew.setClickable(true);
            ToastUtils.show(context, "手机号码格式不正确");
            return;
        }
        // Only the province id is checked; the city and area ids go out as whatever the last
        // confirm or fillForm stored.
        if (TextUtils.isEmpty(savedProvinceId)) {
            tvAddressNew.setClickable(true);
            ToastUtils.show(context, "请选择所在地区");
            return;
        }
        if (TextUtils.isEmpty(detailedAddress)) {
            tvAddressNew.setClickable(true);
            ToastUtils.show(context, "请输入详细地址");
            return;
        }
        // The saved ids are sent, not the working picker ids, so a selection the user did not
        // confirm is never submitted.
        if (addressBean == null) {
            AddressNet.getInstance().addAddress(context, name, savedProvinceId, savedCityId, savedAreaId, detailedAddress, phone, telephone, postcode, isDefault);
        } else {
            AddressNet.getInstance().editAddress(context, addressBean.getAddressId(), name, savedProvinceId, savedCityId, savedAreaId, detailedAddress, phone, telephone, postcode, isDefault);
        }
    }


    /**
     * Ranks 0 to 2 fill the columns. For example, a rank 0 result sets the province column,
     * selects its first entry and requests rank 1 for it. That result fills the city column and
     * requests rank 2, which fills the area column and stops.
     */
    public void onAddressLoaded(List<AddressDataBeen.ContentBean> addresses, int rank) {

        // A null or empty list leaves the column and working ids untouched and stops the cascade
        // at that level.
        if (addresses != null && addresses.size() > 0) {
            if (rank == 0) {
                provinces = addresses;
                provinceAdapter = new AddressAdapter(context, addresses);
                listItem1.setAdapter(provinceAdapter);
                provinceAdapter.notifyDataSetChanged();
                // The first entry is selected automatically so that confirming without any click
                // still yields a full province, city and area triple.
                provinceId = addresses.get(0).getId();
                provinceName = addresses.get(0).getName();
                AddressNet.getInstance().loadAreas(context, addresses.get(0).getId(), 1);
            } else if (rank == 1) {
                cities = addresses;
                cityAdapter = new AddressAdapter(context, addresses);
                listItem2.setAdapter(cityAdapter);
                cityAdapter.notifyDataSetChanged();
                cityId = addresses.get(0).getId();
                cityName = addresses.get(0).getName();
                AddressNet.getInstance().loadAreas(context, addresses.get(0).getId(), 2);
            } else if (rank == 2) {
                areas = addresses;
                areaAdapter = new AddressAdapter(context, addresses);
                listItem3.setAdapter(areaAdapter);
                areaAdapter.notifyDataSetChanged();
                areaId = addresses.get(0).getId();
                areaName = addresses.get(0).getName();
            }
        }
        // Ranks 3 and 4 carry no list to show. They re-enable submit and close the screen.
        if (rank == 3 | rank == 4) {
            tvAddressNew.setClickable(true);
            finish();
        }
    }

    /**
     * resultCode is not read. The address list screen is looked up through MyApplication and
     * passed to finishActivity, and then this screen finishes too.
     */
    public void returnToAddressList(int resultCode) {
        tvAddressNew.setClickable(true);
        Activity activity=MyApplication.getInstance().findActivity(AddressListActivity.class);
        MyApplication.getInstance().finishActivity(activity);
        finish();
    }

    /**
     * Lets callers restore the submit view without closing the screen.
     */
    public void enableSubmit() {
        tvAddressNew.setClickable(true);
    }

    private void reset() {
    }
}
