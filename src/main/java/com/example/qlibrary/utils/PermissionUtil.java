/*
 * Wraps runtime-permission checks and requests from the support library. hasPermission returns
 * true only when every listed permission reports PERMISSION_GRANTED, and it stops at the first one
 * that does not. requestPermissions passes the array and request code to ActivityCompat, and the
 * user's answer arrives later in the Activity's permission-result callback.
 */
package com.example.qlibrary.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class PermissionUtil {
    /**
     * 判断当前版本大于等于23，android6.0
     */
    public static boolean bigThan23(){
        // Greater than or equal to 23, so API 23 itself returns true.
        return Build.VERSION.SDK_INT>=23;
    }


    /**
     * 判断权限是否赋予
     *
     * @param context     上下文
     * @param permissions 要判断的权限
     * @return 是否所有权限都被赋予
     */
    public static boolean hasPermission(Context context, String... permissions) {
        // Returns false rather than a vacuous true when CollectionUtils.isEmpty flags the
        // permission list.
        if(CollectionUtils.isEmpty(permissions)){
            return false;
        }
        for (String permission:permissions ){
            if(ContextCompat.checkSelfPermission(context,permission) != PackageManager.PERMISSION_GRANTED){
                return false;
            }
        }
        return true;
    }

    public static void requestPermissions(Activity act,int requestCode,String ... permissions){
        ActivityCompat.requestPermissions(act,permissions,requestCode);
    }
}
