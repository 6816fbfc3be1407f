/*
 * Holds exactly one entry, key 0 mapped to "_all", set once at class initialization.
 */
package ads;

import android.util.SparseArray;

// 数据绑定变量名表（代码生成）
public abstract class ViewTypeNames {
    public static final SparseArray names = new SparseArray(1);

    static {
        names.put(0, "_all");
    }
}
