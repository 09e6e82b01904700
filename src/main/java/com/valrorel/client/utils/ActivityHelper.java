/*
 * Adds a fragment to a container view in one fragment transaction, after checking that both the
 * manager and the fragment are non-null.
 */
package com.valrorel.client.utils;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.google.gson.internal.$Gson$Preconditions;

public class ActivityHelper
{

    public static void addFragmentToActivity(@NonNull FragmentManager fragmentManager, @NonNull Fragment fragment, int
            frameId)
    {
        // Gson's internal checkNotNull throws NullPointerException on null, so a bad argument
        // fails here instead of inside the transaction.
        $Gson$Preconditions.checkNotNull(fragmentManager);
        $Gson$Preconditions.checkNotNull(fragment);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(frameId, fragment);
        // commit only schedules the transaction, so the fragment is not yet attached when this
        // method returns.
        transaction.commit();
    }

    public static void addFragmentToActivity(FragmentManager fragmentManager, Fragment fragment,
                                             int frameId, boolean isNow)
    {
        $Gson$Preconditions.checkNotNull(fragmentManager);
        $Gson$Preconditions.checkNotNull(fragment);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(frameId, fragment);

        // commitNow runs the transaction synchronously, so callers can use the fragment right
        // after the call, while commit defers it as in the other overload.
        if (isNow)
        {
            transaction.commitNow();
        }
        else
        {
            transaction.commit();
        }

    }
}
