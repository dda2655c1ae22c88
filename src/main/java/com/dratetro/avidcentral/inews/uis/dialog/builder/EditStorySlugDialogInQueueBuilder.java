/*
 * Keeps the slug dialog builder's argument packing but, through the createDialog hook, makes build
 * return an EditStorySlugDialogInQueue.
 */
package com.dratetro.avidcentral.inews.uis.dialog.builder;

import com.dratetro.avidcentral.inews.uis.dialog.EditStorySlugDialog;
import com.dratetro.avidcentral.inews.uis.dialog.EditStorySlugDialogInQueue;

public class EditStorySlugDialogInQueueBuilder extends EditStorySlugDialogBuilder {

  @Override
  protected EditStorySlugDialog createDialog() {
    return new EditStorySlugDialogInQueue();
  }

}
