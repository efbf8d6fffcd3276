/*
 * Gathers the account, device, app and locale values into one map, reading each value again on
 * every call. The map is a LinkedHashMap, so its entries keep the order in which they are put.
 */
package params;

import com.pelvavo.baselibrary.util.AppConfig;
import com.pelvavo.baselibrary.util.DeviceUtils;
import com.pelvavo.baselibrary.util.UserUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import utils.LanguageUtil;

/**
 * The parameters that describe this install to the backend: account, device ids, app and locale.
 */
public class PublicParamsProvider {

    public Map<String, Object> getPublicParameters() {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("account_id", UserUtils.getUserId());
        params.put("device_id", AppConfig.getDeviceId());
        params.put("gaid", AppConfig.getGaid());
        // A null Android id is sent as an empty string, so the key is always present and always
        // carries a string.
        String androidId = DeviceUtils.getAndroidId();
        params.put("android_id", androidId == null ? "" : androidId);
        params.put("package", AppConfig.getPackageName());
        params.put("version", AppConfig.getVersionName());
        params.put("product_id", AppConfig.getProductId());
        params.put("language", LanguageUtil.getCurrentLanguage());
        params.put("time_zone", AppConfig.getTimeZone());
        params.put("platform", 1);
        return params;
    }
}
