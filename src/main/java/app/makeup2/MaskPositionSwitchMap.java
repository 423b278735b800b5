/*
 * A table indexed by MakeupData.Mask.FacePart ordinal that gives 1 for UPPER, 2 for LOWER and 3
 * for NONE; every other slot is left at 0. Each entry is set in its own try block, so a missing
 * constant leaves only its own slot at 0.
 */
package app.makeup2;

public abstract class MaskPositionSwitchMap
{
    // Maps each mask position's ordinal to its switch case label.
    public static final int[] $SwitchMap$makeup$MakeupData$Mask$Position = new int[MakeupData.Mask.FacePart.values().length];

    static
    {
        try
        {
            $SwitchMap$makeup$MakeupData$Mask$Position[MakeupData.Mask.FacePart.UPPER.ordinal()] = 1;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            $SwitchMap$makeup$MakeupData$Mask$Position[MakeupData.Mask.FacePart.LOWER.ordinal()] = 2;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            $SwitchMap$makeup$MakeupData$Mask$Position[MakeupData.Mask.FacePart.NONE.ordinal()] = 3;
        }
        catch (NoSuchFieldError e)
        {
        }
    }
}
