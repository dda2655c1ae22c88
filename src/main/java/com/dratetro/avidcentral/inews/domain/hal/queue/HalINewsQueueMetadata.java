package com.dratetro.avidcentral.inews.domain.hal.queue;

import com.dratetro.avidcentral.inews.domain.queue.INewsQueueAttributes;

/**
 * The queue attributes as the HAL metadata link returns them. The body carries the same keys as
 * the JSON attributes, so plain Gson reads it (it is not a HAL resource of HalConverter).
 */
public class HalINewsQueueMetadata extends INewsQueueAttributes {
}
