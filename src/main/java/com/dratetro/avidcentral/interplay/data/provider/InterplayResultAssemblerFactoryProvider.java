/*
 * Lists six result assembler factories for Interplay data.
 * HalInterplayResultAssemblerFactoryProvider replaces four of them with HAL variants and keeps the
 * same media info and player media info factories.
 */
package com.dratetro.avidcentral.interplay.data.provider;

import com.dratetro.avidcentral.framework.plugin.data.ResultAssemblerFactory;
import com.dratetro.avidcentral.framework.plugin.data.ResultAssemblerFactoryProvider;
import com.dratetro.avidcentral.interplay.data.assembler.InterplayAssetMediaAssemblerFactory;
import com.dratetro.avidcentral.interplay.data.assembler.InterplayAssetNeighboursAssemblerFactory;
import com.dratetro.avidcentral.interplay.data.assembler.InterplayLocationContentAssemblerFactory;
import com.dratetro.avidcentral.interplay.data.assembler.InterplayLocationSelfAssemblerFactory;
import com.dratetro.avidcentral.interplay.data.assembler.InterplayMediaInfoAssemblerFactory;
import com.dratetro.avidcentral.interplay.data.assembler.InterplayPlayerMediaInfoAssemblerFactory;

import java.util.LinkedList;
import java.util.List;

public class InterplayResultAssemblerFactoryProvider implements ResultAssemblerFactoryProvider {

	@Override
	public List<ResultAssemblerFactory> getFactories() {
		// Each call builds a fresh list with new factory instances, so lists from separate calls
		// share no factory objects.
		List<ResultAssemblerFactory> result = new LinkedList<>();
		// Factories are appended in a fixed order, and the returned list gives them back in that
		// same order.
		result.add(new InterplayLocationContentAssemblerFactory());
		result.add(new InterplayMediaInfoAssemblerFactory());
		result.add(new InterplayPlayerMediaInfoAssemblerFactory());
		result.add(new InterplayLocationSelfAssemblerFactory());
		result.add(new InterplayAssetNeighboursAssemblerFactory());
		result.add(new InterplayAssetMediaAssemblerFactory());
		return result;
	}
}
