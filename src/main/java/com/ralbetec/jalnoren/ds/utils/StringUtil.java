package com.ralbetec.jalnoren.ds.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

public class StringUtil {
    public static String decode(String str) {
        if (str == null) {
            return null;
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0, length = str.length(); i < length; i++) {
            if (str.charAt(i) == '\\') {
                // At least five characters must follow the backslash; a shorter tail or a letter
                // other than u keeps the backslash as is.
                if (i >= length - 5
                        || (str.charAt(i + 1) != 'u' && str.charAt(i + 1) != 'U')) {
                    sb.append(str.charAt(i));
                    continue;

                }
                try {
                    sb
                            .append((char) Integer.parseInt(str.substring(i + 2, i + 6), 16));
                    i = i + 5;
                } catch (NumberFormatException e) {
                    sb.append(str.charAt(i));
                }
            } else {
                sb.append(str.charAt(i));
            }
        }

        return sb.toString();
    }
    /**
     * Returns false instead of throwing if any step fails, such as a null context.
     */
    public static boolean copy(Context context, String content){
        try{
            ClipboardManager cm = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("Label", content);
            cm.setPrimaryClip(clipData);
            Toast.makeText(context, "已复制内容:"+content, Toast.LENGTH_SHORT).show();
            return true;
        }catch (Exception e){
            return false;
        }
    }
}
