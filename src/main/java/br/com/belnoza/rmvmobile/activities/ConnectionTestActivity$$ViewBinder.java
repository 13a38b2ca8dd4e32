/*
 * Connects the ConnectionTestActivity view fields to the views of its inflated layout, and later
 * releases them. bind looks up each id in source through the finder. Where a field has a narrower
 * type, it casts the view to that type, then stores it on the target. The start_test button also
 * gets a click listener that calls target.enter(). unbind nulls the same fifteen fields, so it
 * belongs after bind, once the views are no longer used.
 */
package br.com.belnoza.rmvmobile.activities;

import android.view.View;

import br.com.belnoza.rmvmobile.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ConnectionTestActivity$$ViewBinder<T extends br.com.belnoza.rmvmobile.activities.ConnectionTestActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Every lookup is required: findRequiredView fails with an error naming the quoted field
        // when the id is absent from source, so a layout that lacks any of these ids stops binding
        // partway through.
        view = finder.findRequiredView(source, R.id.carrier_name, "field 'carrierName'");
        target.carrierName = finder.castView(view, R.id.carrier_name, "field 'carrierName'");
        view = finder.findRequiredView(source, R.id.type_connection, "field 'typeConnection'");
        target.typeConnection = finder.castView(view, R.id.type_connection, "field 'typeConnection'");
        view = finder.findRequiredView(source, R.id.download_number, "field 'downloadSpeed'");
        target.downloadSpeed = finder.castView(view, R.id.download_number, "field 'downloadSpeed'");
        view = finder.findRequiredView(source, R.id.state_connection, "field 'stateConnection'");
        target.stateConnection = finder.castView(view, R.id.state_connection, "field 'stateConnection'");
        view = finder.findRequiredView(source, R.id.image_white_medium, "field 'imageLoadMedium'");
        target.imageLoadMedium = finder.castView(view, R.id.image_white_medium, "field 'imageLoadMedium'");
        view = finder.findRequiredView(source, R.id.status_response_server, "field 'statusServer'");
        target.statusServer = finder.castView(view, R.id.status_response_server, "field 'statusServer'");
        // These four fields are declared as plain View, so the found view is stored directly
        // without going through castView.
        view = finder.findRequiredView(source, R.id.text_download, "field 'textDownloadView'");
        target.textDownloadView = view;
        view = finder.findRequiredView(source, R.id.title_connection_state, "field 'titleConnectionState'");
        target.titleConnectionState = view;
        view = finder.findRequiredView(source, R.id.text_acess_server, "field 'textAcessServer'");
        target.textAcessServer = view;
        view = finder.findRequiredView(source, R.id.connection_to_the_server, "field 'connectionToTheServer'");
        target.connectionToTheServer = view;
        // One lookup serves both the download field and the click handler, which is why the
        // description names both if the view is missing.
        view = finder.findRequiredView(source, R.id.start_test, "field 'download' and method 'enter'");
        target.download = finder.castView(view, R.id.start_test, "field 'download'");
        // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a rapid
        // double tap calls enter() and starts a test only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.enter();
            }
        });
        view = finder.findRequiredView(source, R.id.progress_indicator, "field 'progressIndicator'");
        target.progressIndicator = finder.castView(view, R.id.progress_indicator, "field 'progressIndicator'");
        view = finder.findRequiredView(source, R.id.version, "field 'version'");
        target.version = finder.castView(view, R.id.version, "field 'version'");
        view = finder.findRequiredView(source, R.id.text_view_imei, "field 'textViewImei'");
        target.textViewImei = finder.castView(view, R.id.text_view_imei, "field 'textViewImei'");
        view = finder.findRequiredView(source, R.id.text_view_iccid, "field 'textViewIccid'");
        target.textViewIccid = finder.castView(view, R.id.text_view_iccid, "field 'textViewIccid'");
    }

    /**
     * Clears every field set in bind so the activity no longer holds the views; the click listener
     * set on the button is not removed here.
     */
    @Override public void unbind(T target) {
        target.carrierName = null;
        target.typeConnection = null;
        target.downloadSpeed = null;
        target.stateConnection = null;
        target.imageLoadMedium = null;
        target.statusServer = null;
        target.textDownloadView = null;
        target.titleConnectionState = null;
        target.textAcessServer = null;
        target.connectionToTheServer = null;
        target.download = null;
        target.progressIndicator = null;
        target.version = null;
        target.textViewImei = null;
        target.textViewIccid = null;
    }
}
