/*
 * Identifies a package under a user, so two entries match when both the package name and the user
 * are equal; hashCode mixes the same two fields, which keeps HashMap and HashSet lookups
 * consistent with equals.
 */
package com.gallerio.launcher.model;

import com.gallerio.launcher.ItemInfoWithIcon;

/**
 * A package with its icon and label, as the widget list shows it.
 */
public class PackageItemInfo extends ItemInfoWithIcon {
    public String packageName;

    public PackageItemInfo(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PackageItemInfo && packageName.equals(((PackageItemInfo) o).packageName)
                && user.equals(((PackageItemInfo) o).user);
    }

    @Override
    public int hashCode() {
        return packageName.hashCode() * 31 + user.hashCode();
    }
}
