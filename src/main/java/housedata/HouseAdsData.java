package housedata;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The loaded house-ad list, shared by every house-ad view. Each item is one promoted app:
 * "name", "icon" (image URL) and "package".
 */
public class HouseAdsData {
    public static List<JSONObject> items = new ArrayList<>();
}
