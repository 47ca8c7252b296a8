package almond.internet.speed.utils;

import android.content.Context;

public class DataInfo {
    Context context;
    public String date;
    public String wifi;
    public String mobile;
    public String total;
}
