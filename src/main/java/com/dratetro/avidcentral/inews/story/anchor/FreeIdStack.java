package com.dratetro.avidcentral.inews.story.anchor;

import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.Stack;

/**
 * Pool of free anchor ids from 0 to 254, pushed high to low so the lowest free id is on top and
 * handed out first.
 */
public class FreeIdStack extends Stack<Integer> {
	/** Specifies the maximum number of elements on the stack. */
	public final static int STACK_LIMIT = 256;
	
	/**
	 * @param takenIds - ids that should not be placed on the stack.
	 */
	public FreeIdStack(Set<String> takenIds) throws ProductionCuesSizeExceededException {
		super();
		Preconditions.checkNotNull(takenIds, "set");
		// More than 256 taken ids cannot fit the id range, so this fails before building the
		// stack.
		if (takenIds.size() > STACK_LIMIT) {
			throw new ProductionCuesSizeExceededException();
		}
		List<String> intTakenIds = new ArrayList<String>(takenIds);
		Collections.sort(intTakenIds);
		
		// init stack
		for (int i = STACK_LIMIT - 2; i >= 0; i--) {
			// Taken ids are matched as decimal strings, so "7" blocks 7 but "07" does not. With
			// taken {"0","2"}, the first id provided is 1.
			if(!intTakenIds.contains(Integer.toString(i))) push(i);
		}			
	}
	
	/**
	 * Retrieve anchor id from the top of the stack.
	 */
	public Integer provideFreeAnchorId() throws ProductionCuesSizeExceededException {
		// An empty pool throws the checked exception rather than letting pop() throw
		// EmptyStackException.
		if (size() == 0) {
			throw new ProductionCuesSizeExceededException();
		}
		return pop();
	}
	
	/**
	 * Put anchor id back on the top of the stack.
	 * @param anchorId
	 * @throws ProductionCuesSizeExceededException 
	 */
	public void putAnchorIdOnStack(Integer anchorId) throws ProductionCuesSizeExceededException {
		// The range is checked before capacity. A returned id becomes the next one provided.
		checkValid(anchorId);
		if (size() >= STACK_LIMIT) {
			throw new ProductionCuesSizeExceededException();
		}
		push(anchorId);
	}

	protected void checkValid(Integer anchorId) {
		// 0 - 255
		if(anchorId < 0 || anchorId >= STACK_LIMIT) throw new IllegalArgumentException();
	}

}
