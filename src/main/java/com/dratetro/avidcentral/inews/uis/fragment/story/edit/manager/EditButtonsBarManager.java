/*
 * Runs the edit toolbar of eight image buttons for a WebView text editor, keeping their icons in
 * step with one shared WebViewTextStyle and showing or hiding them by the kind of WebView being
 * edited. The constructor subscribes a receiver, looks up the buttons in the given root view,
 * paints default icons and attaches click handlers. Each click logs an analytics event and
 * broadcasts a local intent carrying the button id, the current WebView type and the style object.
 * The style, and the icons that show it, change afterwards. Style updates from outside go through
 * askToConfigureActionBarStylingOnUIThread, and unsubscribe ends the broadcast subscription.
 */
package com.dratetro.avidcentral.inews.uis.fragment.story.edit.manager;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;

import com.dratetro.avidcentral.analytics.service.answers.AnswersService;
import com.dratetro.avidcentral.framework.intent.LocalIntent;
import com.dratetro.avidcentral.framework.intent.LocalIntentSystem;
import com.dratetro.avidcentral.framework.receiver.LocalBroadcastReceiver;
import com.dratetro.avidcentral.framework.util.Ln;
import com.dratetro.avidcentral.inews.R;
import com.dratetro.avidcentral.inews.story.content.WebViewTextStyle;
import com.dratetro.avidcentral.inews.story.content.WebViewTextStyleColorType;
import com.dratetro.avidcentral.inews.uis.fragment.story.edit.WebViewType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Use this class to manage all the functionalities concerning the editing buttons bar
 * in edit operations over the text displayed in the edit WebViews.
 * <br />
 * <br />
 * Here the text in the WebView WYSIWYG is supposed to be edited in some way :
 * attach a production cue anchor, change style (bold, italic...) or change text color
 * (normal, presenter...).
 */
public class EditButtonsBarManager {

    /**
     * Prefix passed as the first argument of every debug log call here.
     */
    private static final String                  TAG                             = "{AMCF}{UI}{INewsEditButtonsBarFragment}{EditButtonsBarManager}";

    /**
     * Image buttons (represented by icons) used to add a production cue or edit
     * the style or the text color in the WebView.
     */
    private ImageButton insertAnchorBtn;
    private ImageButton boldBtn;
    private ImageButton italicBtn;
    private ImageButton underlineBtn;
    private ImageButton normalBtn;
    /**
     * Of the color buttons, mcBtn is shown only for PROD_CUE, while ccBtn and presenterBtn are
     * shown only for STORY_BODY.
     */
    private ImageButton mcBtn;
    private ImageButton ccBtn;
    private ImageButton presenterBtn;

    /**
     * Used only to load the anchor button's background drawable; configActionButtons does nothing
     * at all while this is null.
     */
    private Activity activity;

    /**
     * Describes the style of the text in the WebView being edited
     * (bold, italic, underline, color).
     */
    private WebViewTextStyle webViewTextStyle                               = new WebViewTextStyle();

    /**
     * The type of the WebView being edited : story body WebView, production cue WebView...
     */
    private WebViewType      currentWebViewType;

    /**
     * Carries the button-press broadcasts built in notifyButtonPressed.
     */
    private final LocalIntentSystem                 localIntentSystem;
    /**
     * A single instance is kept so that unsubscribe can remove the same object the constructor
     * subscribed.
     */
    private DeactivateButtonsActionReceiver         deactivateButtonsActionReceiver         = new DeactivateButtonsActionReceiver();

    /**
     * fragmentRootView must contain all eight button ids, because setDefaultImages and
     * addClickListeners call methods on each found view without null checks.
     */
    public EditButtonsBarManager(  Activity activity
                                 , View fragmentRootView
                                 , LocalIntentSystem localIntentSystem
                                 , LocalBroadcastReceiver localBroadcastReceiver) {

        this.activity = activity;
        this.localIntentSystem = localIntentSystem;

        // Any broadcast with the deactivate action hides the whole toolbar through
        // deactivateEditButtons.
        localBroadcastReceiver.subscribe( deactivateButtonsActionReceiver
                                        , LocalBroadcastReceiver.createActionFilter("com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_DEACTIVATE_STORY_EDIT_BUTTONS") );

        configButtons(fragmentRootView);
    }

    /**
     * Ends the subscription made by the constructor, once the buttons' view is gone.
     */
    public void unsubscribe(LocalBroadcastReceiver localBroadcastReceiver) {
        // Must be given the same LocalBroadcastReceiver that was passed to the constructor, since
        // the receiver object is removed from that instance.
        localBroadcastReceiver.unsubscribe(deactivateButtonsActionReceiver);
    }

    /**
     * The value is sent with every button-press broadcast; it stays null until this setter or
     * activateEditButtons runs.
     */
    public void setCurrentWebViewType(WebViewType currentWebViewType) {
        this.currentWebViewType = currentWebViewType;
    }

    /**
     * Replaces the shared style object without repainting any icon. Later clicks mutate this
     * object in place, so the caller's instance sees the toggles.
     */
    public void setWebViewTextStyle(WebViewTextStyle webViewTextStyle) {
        this.webViewTextStyle = webViewTextStyle;
    }

    /**
     * Lookup must come first: setDefaultImages and addClickListeners both use the fields assigned
     * here.
     */
    private void configButtons(View view) {
        insertAnchorBtn = (ImageButton) view.findViewById(R.id.insert_anchor_btn);
        boldBtn = (ImageButton) view.findViewById(R.id.b_btn);
        italicBtn = (ImageButton) view.findViewById(R.id.i_btn);
        underlineBtn = (ImageButton) view.findViewById(R.id.u_btn);
        normalBtn = (ImageButton) view.findViewById(R.id.n_btn);
        presenterBtn = (ImageButton) view.findViewById(R.id.p_btn);
        ccBtn = (ImageButton) view.findViewById(R.id.cc_btn);
        mcBtn = (ImageButton) view.findViewById(R.id.mc_btn);

        setDefaultImages();

        addClickListeners();
    }

    /**
     * Shows every style off and normal as the chosen color, whatever the held style object
     * contains, until configActionButtons repaints from a real style.
     */
    private void setDefaultImages() {
        boldBtn.setImageResource(R.drawable.b_gray);
        italicBtn.setImageResource(R.drawable.i_gray);
        underlineBtn.setImageResource(R.drawable.u_gray);
        normalBtn.setImageResource(R.drawable.n_purple);
        presenterBtn.setImageResource(R.drawable.p_gray);
        ccBtn.setImageResource(R.drawable.cc_gray);
        mcBtn.setImageResource(R.drawable.mc_gray);
    }

    private void addClickListeners() {
        // Only broadcasts the press; the style object and icons are left unchanged.
        insertAnchorBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                notifyButtonPressed(insertAnchorBtn.getId()
                                  , "add production cue"
                                  , "Edit operation");
            }
        });

        boldBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // The broadcast is sent before the toggle below, so the style is put into the
                // intent while it still holds its pre-click bold value.
                notifyButtonPressed( boldBtn.getId()
                                   , "bold"
                                   , "Edit style operation");

                // Example: bold is false, so a click broadcasts, sets bold to true and paints
                // b_purple; a second click sets it back to false and paints b_gray.
                webViewTextStyle.setBold(!webViewTextStyle.isBold());

                boldBtn.setImageResource(webViewTextStyle.isBold() ? R.drawable.b_purple : R.drawable.b_gray);

            }
        });

        italicBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                notifyButtonPressed( italicBtn.getId()
                                   , "italic"
                                   , "Edit style operation");

                webViewTextStyle.setItalic(!webViewTextStyle.isItalic());

                italicBtn.setImageResource(webViewTextStyle.isItalic() ? R.drawable.i_purple : R.drawable.i_gray);
            }
        });

        underlineBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                notifyButtonPressed( underlineBtn.getId()
                                   , "underline"
                                   , "Edit style operation");

                webViewTextStyle.setUnderline(!webViewTextStyle.isUnderline());

                underlineBtn.setImageResource(webViewTextStyle.isUnderline() ? R.drawable.u_purple : R.drawable.u_gray);
            }
        });

        normalBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The four color buttons act as a radio group. Clicking the color that is already
                // selected does nothing: no analytics event and no broadcast. Example: with
                // PRESENTER selected, a click here broadcasts, switches to NORMAL and repaints so
                // only the normal icon is purple.
                if (webViewTextStyle.getContentType() != WebViewTextStyleColorType.NORMAL) {
                    notifyButtonPressed( normalBtn.getId()
                                       , "normal"
                                       , "Edit color operation");

                    // Set before switchColorButtons, so its switch never sees a null content type
                    // from this path.
                    webViewTextStyle.setContentType(WebViewTextStyleColorType.NORMAL);

                    switchColorButtons(webViewTextStyle);
                }
            }
        });

        presenterBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (webViewTextStyle.getContentType() != WebViewTextStyleColorType.PRESENTER) {
                    notifyButtonPressed( presenterBtn.getId()
                                       , "presenter"
                                       , "Edit color operation");

                    webViewTextStyle.setContentType(WebViewTextStyleColorType.PRESENTER);

                    switchColorButtons(webViewTextStyle);
                }
            }
        });

        ccBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (webViewTextStyle.getContentType() != WebViewTextStyleColorType.CLOSEDCAPTION) {
                    notifyButtonPressed( ccBtn.getId()
                                       , "cc"
                                       , "Edit color operation");

                    webViewTextStyle.setContentType(WebViewTextStyleColorType.CLOSEDCAPTION);

                    switchColorButtons(webViewTextStyle);
                }
            }
        });

        mcBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (webViewTextStyle.getContentType() != WebViewTextStyleColorType.MACHINECONTROL) {
                    notifyButtonPressed( mcBtn.getId()
                                       , "mc"
                                       , "Edit color operation");

                    webViewTextStyle.setContentType(WebViewTextStyleColorType.MACHINECONTROL);

                    switchColorButtons(webViewTextStyle);
                }
            }
        });
    }

    /**
     * The style is adopted at once on the calling thread, but the repaint is posted to the main
     * looper because views may only be touched there. run then calls configActionButtons with the
     * same object, which assigns it again.
     */
    public void askToConfigureActionBarStylingOnUIThread(final WebViewTextStyle webViewTextStyle) {

        Ln.d("%s askToConfigureActionBarStylingOnUIThread: webViewTextStyle=[%s]", TAG, webViewTextStyle);

        setWebViewTextStyle(webViewTextStyle);

        // A new Handler bound to the main looper is made on each call; posting only queues the
        // Runnable, so the icons change after this method returns.
        Handler handler = new Handler(Looper.getMainLooper());

        handler.post(new Runnable() {

            @Override
            public void run() {
                configActionButtons(webViewTextStyle);
            }
        });
    }

    /**
     * The insert-anchor, bold, italic, underline and normal buttons are always made visible.
     * Example: STORY_BODY shows presenter and cc and hides mc; PROD_CUE shows mc and hides
     * presenter and cc. For any other type the first five are shown and the other three keep
     * whatever visibility they had.
     */
    public void activateEditButtons(WebViewType webViewType) {
        Ln.d("%s activateEditButtons: webViewType=[%s]", TAG, webViewType);

        setCurrentWebViewType(webViewType);

        List<ImageButton> visibleButtons = new ArrayList<>(Arrays.asList( insertAnchorBtn
                                                                        , boldBtn
                                                                        , italicBtn
                                                                        , underlineBtn
                                                                        , normalBtn) );

        List<ImageButton> invisibleButtons = new ArrayList<>();

        // A null webViewType throws NullPointerException here, after currentWebViewType has
        // already been set to null.
        switch (webViewType) {
            case STORY_BODY:
                visibleButtons.addAll( Arrays.asList( presenterBtn
                                                    , ccBtn) );

                invisibleButtons.add(mcBtn);
                break;

            case PROD_CUE:
                visibleButtons.add(mcBtn);

                invisibleButtons.addAll( Arrays.asList( presenterBtn
                                                      , ccBtn) );
                break;

            default:
                break;
        }

        setButtonsVisibility( View.VISIBLE
                            , visibleButtons);

        setButtonsVisibility( View.GONE
                            , invisibleButtons);
    }

    /**
     * Hides all eight buttons; the deactivate broadcast receiver calls it.
     */
    public void deactivateEditButtons() {

        List<ImageButton> buttons = Arrays.asList( insertAnchorBtn
                                                 , boldBtn
                                                 , italicBtn
                                                 , underlineBtn
                                                 , normalBtn
                                                 , mcBtn
                                                 , ccBtn
                                                 , presenterBtn);

        setButtonsVisibility( View.GONE
                            , buttons);
    }

    /**
     * The event goes to AnswersService with event as the category text and name as the button
     * label, then a local broadcast tells listeners which button was pressed.
     */
    private void notifyButtonPressed( int id
                                    , String name
                                    , String event) {

        Ln.d("%s notifyButtonPressed: name=[%s], id=[%s], currentWebViewType=[%s], webViewTextStyle=[%s]", TAG, name, id, currentWebViewType, webViewTextStyle);

        AnswersService.logEvent(event, name);

        LocalIntent localIntent = new LocalIntent();
        localIntent.setAction("com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_WEB_VIEW_EDIT_TEXT_STYLE_BUTTON_PRESSED");

        // The button id is stored under a key equal to the action string itself, so receivers must
        // read it with that same string.
        localIntent.putExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_WEB_VIEW_EDIT_TEXT_STYLE_BUTTON_PRESSED", id);
        // May be null if no WebView type has been set yet.
        localIntent.putExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_WEB_VIEW_TYPE", currentWebViewType);

        // Add in the Intent the current WebViewTextStyle
        localIntent.putExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_WEB_VIEW_TEXT_STYLE", webViewTextStyle);

        // The intent carries a reference to the live style object given to putExtra.
        localIntentSystem.sendBroadcast(localIntent);
    }

    /**
     * Must run on the UI thread, since it changes views directly. It adopts the given style and
     * repaints every icon from it. The null checks let it run before or without the button lookup.
     */
    public void configActionButtons(WebViewTextStyle webViewTextStyle) {
        if (activity != null) {
            this.webViewTextStyle = webViewTextStyle;

            // Insert Anchor button used to insert a Production Cue Anchor
            if (insertAnchorBtn != null) {
                // The anchor button gets a background selector rather than an image, so its look
                // does not depend on the style.
                insertAnchorBtn.setBackground(activity.getResources().getDrawable(R.drawable.plus_icon_selector));
            }

            // Bold button used to switch text style to bold
            if (boldBtn != null) {
                boldBtn.setImageResource(webViewTextStyle.isBold() ? R.drawable.b_purple : R.drawable.b_gray);
            }

            // Italic button used to switch text style to italic
            if (italicBtn != null) {
                italicBtn.setImageResource(webViewTextStyle.isItalic() ? R.drawable.i_purple : R.drawable.i_gray);
            }

            // Underline button used to underline text
            if (underlineBtn != null) {
                underlineBtn.setImageResource(webViewTextStyle.isUnderline() ? R.drawable.u_purple : R.drawable.u_gray);
            }

            // Normal, presenter, closed caption and machine control buttons used to color text.
            configTextColorButtons(webViewTextStyle);
        }
    }

    /**
     * A null content type is replaced with NORMAL on the caller's object, because switching on a
     * null enum in switchColorButtons would throw NullPointerException.
     */
    private void configTextColorButtons(WebViewTextStyle webViewTextStyle) {
        // Make sure ContentType is not null
        if (webViewTextStyle.getContentType() == null) {
            webViewTextStyle.setContentType(WebViewTextStyleColorType.NORMAL);
        }

        switchColorButtons(webViewTextStyle);
    }

    /**
     * All four color icons are grayed first, then the one matching the content type is painted
     * purple, so at most one color button looks selected. An unlisted type leaves all four gray.
     */
    private void switchColorButtons(WebViewTextStyle webViewTextStyle) {
        resetTextColorButtons();

        switch (webViewTextStyle.getContentType()) {
            case NORMAL:
                if (normalBtn != null) {
                    normalBtn.setImageResource(R.drawable.n_purple);
                }

                break;

            case PRESENTER:
                if (presenterBtn != null) {
                    presenterBtn.setImageResource(R.drawable.p_purple);
                }

                break;

            case CLOSEDCAPTION:
                if (ccBtn != null) {
                    ccBtn.setImageResource(R.drawable.cc_purple);
                }

                break;

            case MACHINECONTROL:
                if (mcBtn != null) {
                    mcBtn.setImageResource(R.drawable.mc_purple);
                }

                break;

            default:
                break;
        }

    }

    /**
     * Each button is null-checked so this also works when the lookup found no view for an id.
     */
    private void resetTextColorButtons() {
        if (normalBtn != null) {
            normalBtn.setImageResource(R.drawable.n_gray);
        }

        if (presenterBtn != null) {
            presenterBtn.setImageResource(R.drawable.p_gray);
        }

        if (ccBtn != null) {
            ccBtn.setImageResource(R.drawable.cc_gray);
        }

        if (mcBtn != null) {
            mcBtn.setImageResource(R.drawable.mc_gray);
        }
    }

    /**
     * Applies one visibility value to every button in the list. Unlike the color methods, it has
     * no null checks.
     */
    private void setButtonsVisibility( int visibility
                                     , List<ImageButton> buttons) {

        for (ImageButton button: buttons) {
            button.setVisibility(visibility);
        }
    }

    /**
     * An inner class, so onReceive can reach the outer manager's buttons; the broadcast's context
     * and intent are only logged.
     */
    private class DeactivateButtonsActionReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Ln.d("%s onReceive<DeactivateButtonsAction>: intent=[%s]", TAG, intent);

            deactivateEditButtons();
        }
    }
}
