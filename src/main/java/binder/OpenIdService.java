package binder;

/**
 * The device's OpenID service ("com.heytap.openid.IOpenID") as seen by a bound client.
 */
public interface OpenIdService extends BinderInterface {
}
