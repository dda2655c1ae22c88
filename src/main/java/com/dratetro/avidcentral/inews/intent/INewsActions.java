/*
 * Declares the string constants that name iNews local intent actions and the extra keys that go
 * with them. The actions cover web view activation, presenter mode, story text size, the locked
 * and approve dialogs, story creation and story or slug editing. Intents are matched by exact
 * string equality, so each value is written out in full. INewsLocalIntentSystem builds its intents
 * from several of these actions.
 */
package com.dratetro.avidcentral.inews.intent;

public interface INewsActions {
    String ACTION_ACTIVATE_WEB_VIEW = "com.dratetro.avidcentral.inews.intent.INewsActions.ACTION_ACTIVATE_WEB_VIEW";

    String ACTION_OPEN_PRESENTER_MODE = "com.dratetro.avidcentral.inews.intent.INewsActions.ACTION_OPEN_PRESENTER_MODE";
    String ACTION_CHANGE_STORY_TEXT_SIZE = "com.dratetro.avidcentral.inews.intent.INewsActions.ACTION_CHANGE_STORY_TEXT_SIZE";
    String ACTION_SHOW_LOCKED_PRESENTER_DIALOG = "com.dratetro.avidcentral.inews.intent.INewsActions.ACTION_SHOW_LOCKED_PRESENTER_DIALOG";

    String ACTION_SHOW_STORY_TEXT_SIZE_DIALOG = "com.dratetro.avidcentral.inews.intent.INewsActions.ACTION_SHOW_STORY_TEXT_SIZE_DIALOG";
    String ACTION_SHOW_STORY_APPROVE_DIALOG = "com.dratetro.avidcentral.inews.intent.INewsActions.ACTION_SHOW_STORY_APPROVE_DIALOG";
    String ACTION_CREATE_STORY = "com.dratetro.avidcentral.inews.intent.INewsActions.ACTION_CREATE_STORY";
    String ACTION_SHOW_LOCKED_STORY_DIALOG = "com.dratetro.avidcentral.inews.intent.INewsActions.ACTION_SHOW_LOCKED_STORY_DIALOG";
    String ACTION_EDIT_STORY = "com.dratetro.avidcentral.inews.intent.INewsActions.ACTION_EDIT_STORY";
    String ACTION_EDIT_STORY_SLUG = "com.dratetro.avidcentral.inews.intent.INewsActions.ACTION_EDIT_STORY_SLUG";

    String ACTION_EDIT_STORY_SLUG_IN_QUEUE = "com.dratetro.avidcentral.inews.intent.INewsActions.ACTION_EDIT_STORY_SLUG_IN_QUEUE";
    String ACTION_SHOW_LOCKED_QUEUE_DIALOG = "com.dratetro.avidcentral.inews.intent.INewsActions.ACTION_SHOW_LOCKED_QUEUE_DIALOG";

    /**
     * The value ends in EXTRA_WEB_VIEW_TEXT_STYLE but sits under this interface's prefix, so it is
     * a different string from EXTRA_WEB_VIEW_TEXT_STYLE below, which uses the framework
     * LocalIntent prefix.
     */
    String ACTION_WEB_VIEW_TEXT_STYLE_RETRIEVED = "com.dratetro.avidcentral.inews.intent.INewsActions.EXTRA_WEB_VIEW_TEXT_STYLE";

    /**
     * This constant and the three below use the framework LocalIntent prefix rather than this
     * package's prefix.
     */
    String ACTION_WEB_VIEW_EDIT_TEXT_STYLE_BUTTON_PRESSED = "com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_WEB_VIEW_EDIT_TEXT_STYLE_BUTTON_PRESSED";
    /**
     * Holds exactly the same string as ACTION_WEB_VIEW_EDIT_TEXT_STYLE_BUTTON_PRESSED, so editing
     * either literal alone makes the two values differ.
     */
    String EXTRA_WEB_VIEW_EDIT_BUTTON_ID = "com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_WEB_VIEW_EDIT_TEXT_STYLE_BUTTON_PRESSED";
    String EXTRA_WEB_VIEW_TEXT_STYLE = "com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_WEB_VIEW_TEXT_STYLE";
    String EXTRA_WEB_VIEW_TYPE = "com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_WEB_VIEW_TYPE";
}
