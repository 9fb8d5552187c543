/*
 * Saves the deepest chosen level of the three-wheel city picker and builds the display name from
 * the top two levels. Both values are written into the activity's work-city fields before the name
 * is shown and the presenter is asked to save it.
 */
package com.za.youth.ui.profile;

import com.za.youth.framework.picker.PickerItem;
import com.talreren.base.widget.picker.LinkagePicker;

/**
 * A chosen work city: the deepest chosen wheel's key is saved (field type 4) and "province-city" is
 * shown.
 */
class CityPickListener implements LinkagePicker.OnOptionsSelectListener<PickerItem> {
    final MyProfileEditActivity activity;

    CityPickListener(MyProfileEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOptionsSelect(PickerItem province, PickerItem city, PickerItem district) {
        // District wins over city, and city over province; if all three are null, nothing is
        // stored.
        PickerItem chosen = district != null ? district : (city != null ? city : province);
        if (chosen == null) {
            return;
        }
        // With no province, the name stays "" even when a city was chosen, because the append
        // below also needs a province.
        String name = province == null ? "" : province.value;
        // The city is added only when it differs from its province; for example,
        // Guangdong/Guangzhou gives "Guangdong-Guangzhou", and Beijing/Beijing gives "Beijing".
        if (city != null && province != null && !city.value.equals(province.value)) {
            name = name + "-" + city.value;
        }
        activity.workCityCode = chosen.key;
        activity.workCityName = name;
        activity.showCity(name);
        activity.presenter.updateProfileField(String.valueOf(chosen.key), 4);
    }
}
