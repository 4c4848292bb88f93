/*
 * Runs one of several callbacks from a single object that holds two untyped fields and an action
 * code. Each entry point casts first and second to the types it needs, so a mismatched
 * construction fails only when that entry point is called, with a ClassCastException. run() either
 * asks for storage permissions and then opens the image picker, or starts the save screen.
 * attachCompleter bridges a coroutine Deferred to a CallbackToFutureAdapter completer. The two a()
 * overloads only pass the cast fields on to other handlers.
 */
package androidx.privacysandbox.ads.adservices.java.internal

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.widget.Toast
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.app.ActivityCompat
import androidx.fragment.app.FragmentActivity
import com.applovin.impl.c0_2
import com.applovin.impl.hc
import com.applovin.impl.nh
import com.applovin.impl.r0_2
import com.applovin.impl.r_2
import com.applovin.impl.s0_2
import com.applovin.impl.sdk.j_2
import com.applovin.impl.z_2
import com.applovin.mediation.MaxDebuggerAdUnitWaterfallsListActivity
import com.safedk.android.utils.Logger
import com.belrorix.filter.gesture.dynamic.messages.PermissionCallbacks
import com.belrorix.filter.gesture.dynamic.messages.PermissionRequestActivity
import com.belrorix.filter.gesture.dynamic.messages.StickerActivity
import com.belrorix.filter.reflection.server.activity.SaveActivity
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.ExperimentalCoroutinesApi
import sweet.selfie.filters.snap.R
import imaging.ImageLoader
import com.belrorix.filter.gesture.dynamic.messages.PermissionSupport.PermissionUtils
import w1.ActionListener

/**
 * invokeAction selects what run() does: 3 requests the image picker, and any other value opens the
 * save screen. first and second are cast at each use, so they must match the method called.
 */
class ActionDispatcher(@JvmField val first: Any?, @JvmField val second: Any?, @JvmField val invokeAction: Int) : CallbackToFutureAdapter.Resolver<Any?>
    , r_2.b_2, hc.a_2, ActionListener {

    /**
     * For code 3, second must be a PermissionRequestActivity and first is unused. For any other
     * code, first must be a StickerActivity.SaveListener and second a Uri or null.
     */
    override fun run() {
        when (invokeAction) {
            3 -> {
                // Pick an image once the permissions needed on this SDK level are granted,
                // otherwise keep the pending request and ask for them.
                val activity = second as PermissionRequestActivity
                // There are three SDK tiers, and each has its own permission set, callback slot
                // and request code: 33 and up uses code 12, 29 to 32 uses 13, and below 29 uses
                // 11. For example, SDK 30 takes the middle branch with permissionsQ and code 13.
                val sdk = Build.VERSION.SDK_INT
                if (sdk >= 33) {
                    val permissions = PermissionCallbacks.permissionsTiramisu
                    if (PermissionUtils.hasPermissions(activity, permissions)) {
                        activity.getString(R.string.file_provider_name)
                        // Code 100 is the same value that goes into the pending request built in
                        // the else branch, so both paths pick the image with the same code.
                        ImageLoader.pickImage(activity, 100)
                    } else {
                        // The pending request goes into a static slot on PermissionCallbacks
                        // before permissions are asked for, so a second request on this tier
                        // replaces the earlier one.
                        PermissionCallbacks.request12Callback = PermissionCallbacks.TiramisuRequest(activity, 100, activity, null)
                        // Request code 12 keeps this tier's permission result apart from tiers 11
                        // and 13.
                        ActivityCompat.requestPermissions(activity, permissions, 12)
                    }
                } else if (sdk >= 29) {
                    val permissions = PermissionCallbacks.permissionsQ
                    if (PermissionUtils.hasPermissions(activity, permissions)) {
                        activity.getString(R.string.file_provider_name)
                        ImageLoader.pickImage(activity, 100)
                    } else {
                        // This tier's pending request has its own slot, so it does not overwrite
                        // the slots of the other two tiers.
                        PermissionCallbacks.request13Callback = PermissionCallbacks.QRequest(activity, 100, activity, null)
                        ActivityCompat.requestPermissions(activity, permissions, 13)
                    }
                } else {
                    val permissions = PermissionCallbacks.permissionsLegacy
                    if (PermissionUtils.hasPermissions(activity, permissions)) {
                        activity.getString(R.string.file_provider_name)
                        ImageLoader.pickImage(activity, 100)
                    } else {
                        PermissionCallbacks.request11Callback = PermissionCallbacks.LegacyRequest(activity, 100, activity, null)
                        ActivityCompat.requestPermissions(activity, permissions, 11)
                    }
                }
            }
            else -> {
                // Open the save screen for the given image.
                val handler = first as StickerActivity.SaveListener
                val uri = second as Uri?
                val activity = handler.activity
                // With a null Uri nothing is started, and only the toast is shown.
                if (uri != null) {
                    val intent = Intent(activity, SaveActivity::class.java)
                    val bundle = Bundle()
                    // The Uri travels as its string form under the key "param_uri".
                    bundle.putString("param_uri", uri.toString())
                    intent.putExtras(bundle)
                    // The save screen's result comes back to the handler's activity with request
                    // code 1609.
                    startFragmentActivityForResult(activity, intent, 1609)
                } else {
                    Toast.makeText(activity, "Cannot save this photo!", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        @Suppress("UNCHECKED_CAST")
        val deferred = first as Deferred<Any?>
        deferred.invokeOnCompletion { t ->
            when (t) {
                // getCompleted is valid here because the handler runs only after the deferred has
                // finished, and a null cause means it finished normally. A CancellationException
                // cancels the future, and any other throwable fails it.
                null -> completer.set(deferred.getCompleted())
                is CancellationException -> completer.setCancelled()
                else -> completer.setException(t)
            }
        }
        return second
    }

    override fun a(activity: Activity?) {
        // All three values are cast to nullable types, so nulls pass through, but a non-null value
        // of another type throws.
        c0_2.c(first as z_2?, second as j_2?, activity as MaxDebuggerAdUnitWaterfallsListActivity?)
    }

    override fun a(adapter: Any?) {
        // This works like the overload above: the fields and the argument are cast, with nulls
        // passing through, and handed on as they are.
        r0_2.N(first as s0_2.a_2?, second as nh?, adapter as s0_2?)
    }

    companion object {
        // Logs the call, then starts the activity; a null intent is ignored.
        @JvmStatic
        fun startFragmentActivityForResult(activity: FragmentActivity, intent: Intent?, requestCode: Int) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/FragmentActivity;->startActivityForResult(Landroid/content/Intent;I)V")
            if (intent == null) {
                return
            }
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
