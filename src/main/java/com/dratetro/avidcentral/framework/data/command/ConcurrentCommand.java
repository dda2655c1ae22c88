/*
 * A raw Callable marker, so commands can be passed to ExecutorService.submit.
 */
package com.dratetro.avidcentral.framework.data.command;

import java.util.concurrent.Callable;

public interface ConcurrentCommand extends Callable
{
}
