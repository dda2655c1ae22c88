/*
 * Lists the result assembler factories for HAL responses. HAL-specific factories cover location
 * content, location self, asset neighbours and asset media, and the media info and player media
 * info factories are the same ones InterplayResultAssemblerFactoryProvider uses.
 */
package com.dratetro.avidcentral.interplay.data.provider.hal;

import com.dratetro.avidcentral.framework.plugin.data.ResultAssemblerFactory;
import com.dratetro.avidcentral.framework.plugin.data.ResultAssemblerFactoryProvider;
import com.dratetro.avidcentral.interplay.data.assembler.InterplayMediaInfoAssemblerFactory;
import com.dratetro.avidcentral.interplay.data.assembler.InterplayPlayerMediaInfoAssemblerFactory;
import com.dratetro.avidcentral.interplay.data.assembler.hal.HalInterplayAssetMediaAssemblerFactory;
import com.dratetro.avidcentral.interplay.data.assembler.hal.HalInterplayAssetNeighboursAssemblerFactory;
import com.dratetro.avidcentral.interplay.data.assembler.hal.HalInterplayLocationContentAssemblerFactory;
import com.dratetro.avidcentral.interplay.data.assembler.hal.HalInterplayLocationSelfAssemblerFactory;

import java.util.LinkedList;
import java.util.List;

public class HalInterplayResultAssemblerFactoryProvider implements ResultAssemblerFactoryProvider {

	@Override
	public List<ResultAssemblerFactory> getFactories() {
		// A fresh list and fresh factory instances are created on every call, so nothing is shared
		// between the lists returned.
		List<ResultAssemblerFactory> result = new LinkedList<>();
		result.add(new HalInterplayLocationContentAssemblerFactory());
		result.add(new HalInterplayLocationSelfAssemblerFactory());
		// These two are the plain classes shared with the non-HAL provider, since this list has no
		// HAL variant for media info.
		result.add(new InterplayMediaInfoAssemblerFactory());
		result.add(new InterplayPlayerMediaInfoAssemblerFactory());
		result.add(new HalInterplayAssetNeighboursAssemblerFactory());
		result.add(new HalInterplayAssetMediaAssemblerFactory());
		return result;
	}
}
