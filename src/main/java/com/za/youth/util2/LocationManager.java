/*
 * Locates the device with AMap and reports a region code to the server. startLocation starts the
 * client, and LocationChangeListener receives a good fix. resolveLocationAsync then parses the fix
 * on a new thread through LocationRunnable. parseLocation matches the province and city names
 * against the address picker lists, and uploadLocationCode sends the best code;
 * RecordLocationCallback stores a flag on success. The single instance is built lazily by the
 * holder class on the first getInstance call.
 */
package com.za.youth.util2;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.za.youth.App;
import com.za.youth.framework.picker.PickerItem;
import com.za.youth.ui.main.api.MainService;
import com.za.youth.widget.address.AddressPickerFactory;
import com.talreren.network.NetworkManager;

import java.util.ArrayList;

/**
 * 地理位置的管理类，单例设计，用来处理定位相关事宜
 */
public class LocationManager {

  /**
   * Package-visible so LocationChangeListener can stop it after a fix.
   */
  AMapLocationClient client = null;

  /**
   * Options set here: high-accuracy mode, one fix per startLocation, and a 20000 ms HTTP timeout.
   */
  private LocationManager() {
    client = new AMapLocationClient(App.getInstance());
    AMapLocationClientOption option = new AMapLocationClientOption();
    //设置定位模式为高精度模式
    option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
    option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
    //单次定位
    option.setOnceLocation(true);
    //设置定位请求超时时间，单位是毫秒
    option.setHttpTimeOut(20000);
    client.setLocationOption(option);
    client.setLocationListener(new LocationChangeListener(this));
  }

  /**
   * Runs off the main thread. Province names lose "省" and "市", and names containing "自治区" shrink
   * to their short form, so "广西壮族自治区" becomes "广西". City names lose "市". The province is matched
   * against the picker values to get its key and index, then the city is matched inside that
   * province's city list.
   */
  final void parseLocation(AMapLocation aMapLocation) {
    if (aMapLocation != null) {
      // -1 marks that no match has been found yet.
      int cityCode = -1;
      int provinceCode = -1;
      try {
        String province = null;
        if (aMapLocation.getProvince() != null) {
          province = aMapLocation.getProvince().replace("省", "").replace("市", "");
          if (province.contains("自治区")) {
            if (province.contains("内蒙古")) {
              province = "内蒙古";
            } else if (province.contains("新疆")) {
              province = "新疆";
            } else if (province.contains("广西")) {
              province = "广西";
            } else if (province.contains("西藏")) {
              province = "西藏";
            } else if (province.contains("宁夏")) {
              province = "宁夏";
            }
          }
        }
        String city = null;
        if (aMapLocation.getCity() != null) {
          city = aMapLocation.getCity().replace("市", "");
        }
        int provincePos = -1;

        ArrayList<PickerItem> provinceList = AddressPickerFactory.getProvinceItems(1);
        ArrayList<ArrayList<PickerItem>> cityList = AddressPickerFactory.buildCityList(1);
        if (provinceList != null) {
          for (int i = 0; i < provinceList.size(); i++) {
            // A null province name throws here, and the catch ends the method with no upload.
            if (province.equals(provinceList.get(i).value)) {
              provinceCode = provinceList.get(i).key;
              provincePos = i;
              break;
            }
          }
        }
        // When no province matched, provincePos is still -1 and get(-1) throws, so the catch
        // returns without uploading. An unmatched city only leaves cityCode at -1.
        ArrayList<PickerItem> pickerItems = cityList.get(provincePos);
        if (pickerItems != null) {
          for (int j = 0; j < pickerItems.size(); j++) {
            if (city.equals(pickerItems.get(j).value)) {
              cityCode = pickerItems.get(j).key;
              break;
            }
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
        return;
      }

      //有城市代码时优先上传城市代码
      if (cityCode > 0) {
        // A matched city key replaces the province key, so a single int carries whichever code is
        // more precise.
        provinceCode = cityCode;
      }

      // Any code other than 0 is uploaded, so a province match without a city match sends the
      // province key.
      if (provinceCode != 0) {
        uploadLocationCode(provinceCode);
      }
    }
  }

  /**
   * 异步处理地图数据，没必要放在UI线程中处理
   */
  void resolveLocationAsync(AMapLocation aMapLocation) {
    // Each call starts a fresh thread.
    new Thread(new LocationRunnable(this, aMapLocation)).start();
  }

  private void uploadLocationCode(int provinceCode) {
    MainService mainService = NetworkManager.createService(MainService.class);
    NetworkManager.newLifecycleRequestBuilder(null)
        .createCall(mainService.recordLocation(provinceCode))
        .subscribe(new RecordLocationCallback(this));
  }

  /**
   * The JVM initialises LocationManagerHolder, and so the instance, once, on first access.
   */
  public static LocationManager getInstance() {
    return LocationManagerHolder.instance;
  }

  private static class LocationManagerHolder {

    static LocationManager instance = new LocationManager();
  }

  /**
   * Each call asks for a single fix, because of the once-location option.
   */
  public void startLocation() {
    if (client != null) {
      client.startLocation();
    }
  }
}
