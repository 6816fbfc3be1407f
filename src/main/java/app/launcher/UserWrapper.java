/*
 * Wraps a UserHandle and delegates equality, hashing and text to it, so two wrappers compare equal
 * when their handles do.
 */
package app.launcher;

import android.os.Process;
import android.os.UserHandle;

public final class UserWrapper {
	public final UserHandle userHandle;
	
	public UserWrapper(UserHandle userHandle) {
		this.userHandle = userHandle;
	}
	
	/**
	 * A null handle gives the calling process's user instead of a wrapper holding null.
	 */
	public static UserWrapper of(UserHandle userHandle) {
		if (userHandle != null)
			return new UserWrapper(userHandle);
		else
			return myUser();
	}
	
	public static UserWrapper myUser() {
		return new UserWrapper(Process.myUserHandle());
	}
	
	public final boolean equals(Object object) {
		if (!(object instanceof UserWrapper)) return false;
		UserWrapper userWrapper = (UserWrapper) object;
		return this.userHandle.equals(userWrapper.userHandle);
	}
	
	public final int hashCode() {
		return this.userHandle.hashCode();
	}
	
	public final String toString() {
		return this.userHandle.toString();
	}

}
