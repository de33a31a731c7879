/*
 * Declares what a wizard stage supplies: its button labels, its hint text, and hooks to complete,
 * reverse or enter the stage.
 */
package dawd.installer;

public interface CenterPanelInterface
{
	public String getNextStageButtonText();
	public String getPreviousStateButtonText();
	public String getHintText();
	public boolean completeStage();
	public boolean reverceStage();
	public void invokeStage();
}
