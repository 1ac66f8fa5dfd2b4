/*
 * Stand-in for the JPX10 library's FunctionListener (the library is served by no registry).
 */
package com.jpeterson.x10.event;

/**
 * Told of each function event a gateway receives, one method a function.
 */
public interface FunctionListener {
	public void functionAllUnitsOff(FunctionEvent evt);
	public void functionAllLightsOn(FunctionEvent evt);
	public void functionOn(FunctionEvent evt);
	public void functionOff(FunctionEvent evt);
	public void functionDim(FunctionEvent evt);
	public void functionBright(FunctionEvent evt);
	public void functionAllLightsOff(FunctionEvent evt);
	public void functionHailRequest(FunctionEvent evt);
	public void functionHailAcknowledge(FunctionEvent evt);
	public void functionPresetDim1(FunctionEvent evt);
	public void functionPresetDim2(FunctionEvent evt);
	public void functionStatusOn(FunctionEvent evt);
	public void functionStatusOff(FunctionEvent evt);
	public void functionStatusRequest(FunctionEvent evt);
}
