/*
 * Keeps a PreferenceStore's network bookkeeping in step with connectivity callbacks. When a
 * network appears, its string form goes into the cache set and its transport, "mobile" or "wifi",
 * into the url map. When it is lost, both entries are removed. After either change, every non-null
 * ChangeListener in the method list is called. The store's extra must be a ConnectivityManager,
 * and cache, url and method must be a HashSet, HashMap and ArrayList, or the casts throw.
 */
package app.util4;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;

import app.task2.PreferenceStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Objects;

public final class NetworkStateCallback extends ConnectivityManager.NetworkCallback
{
    public final PreferenceStore store;

    public NetworkStateCallback(PreferenceStore store)
    {
        this.store = store;
    }

    @Override
    public final void onAvailable(Network network)
    {
        super.onAvailable(network);

        final PreferenceStore store = this.store;

        //Add the network to the set of locally available networks
        ((HashSet) store.cache).add(network.toString());

        //Load info about the connected network
        NetworkInfo info = ((ConnectivityManager) store.extra).getNetworkInfo(network);
        // These lookups and the set insert sit outside the try, so a failure here skips the
        // notification below.
        NetworkCapabilities capab = ((ConnectivityManager) store.extra).getNetworkCapabilities(network);

        // Transport is recorded only when both info and capabilities exist; cellular wins if both
        // transports are reported, and other transports get no map entry though they stay in the
        // set.
        if (info!=null && capab!=null)
        try
        {

            if (capab.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))
            ((HashMap) store.url).put(network.toString(), "mobile");
            else
            if (capab.hasTransport(NetworkCapabilities.TRANSPORT_WIFI))
            ((HashMap) store.url).put(network.toString(), "wifi");

            capab.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
            capab.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
            network.toString();

        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        //Notify all registered listeners of the change
        for(int i=0; i<((ArrayList) store.method).size(); i++)
        {
            ChangeListener l = (ChangeListener)((ArrayList) store.method).get(i);
            if (l!=null) l.onChange();
        }
    }

    @Override
    public final void onLosing(Network network, int maxMsToLive)
    {
        super.onLosing(network, maxMsToLive);
    }

    @Override
    public final void onLost(Network network)
    {
        final PreferenceStore store = this.store;
        super.onLost(network);

        // Unlike onAvailable, everything here is inside the try, so a failure is printed and
        // listeners are still notified.
        try
        {
            ((HashSet) store.cache).remove(network.toString());
            NetworkInfo info = ((ConnectivityManager) store.extra).getNetworkInfo(network);
            ((HashMap) store.url).remove(network.toString());

            network.toString();
            Objects.toString(info);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        //Notify all registered listeners of the change
        for(int i=0; i<((ArrayList) store.method).size(); i++)
        {
            ChangeListener l = (ChangeListener)((ArrayList) store.method).get(i);
            if (l!=null) l.onChange();
        }
    }

    @Override
    public final void onUnavailable()
    {
        super.onUnavailable();
    }

}
