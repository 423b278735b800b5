package app.makeup2;

public abstract class MaskPositionSwitchMap
{
    // Maps each mask position's ordinal to its switch case label.
    public static final int[] $SwitchMap$makeup$MakeupData$Mask$Position = new int[MakeupData.Mask.Position.values().length];

    static
    {
        // A missing constant raises NoSuchFieldError, which is ignored so that its slot stays 0.
        try
        {
            $SwitchMap$makeup$MakeupData$Mask$Position[MakeupData.Mask.Position.UPPER.ordinal()] = 1;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            $SwitchMap$makeup$MakeupData$Mask$Position[MakeupData.Mask.Position.LOWER.ordinal()] = 2;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            $SwitchMap$makeup$MakeupData$Mask$Position[MakeupData.Mask.Position.NONE.ordinal()] = 3;
        }
        catch (NoSuchFieldError e)
        {
        }
    }
}
