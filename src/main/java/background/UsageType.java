/*
 * Lists the usage types, each with the lowercase text that is stored in the database.
 */
package background;

public enum UsageType
{
    FREE("free"),
    PURCHASE("purchase"),
    NFT("nft");

    public final String value;

    private UsageType(String value)
    {
        this.value = value;
    }

    public static UsageType fromValue(String value)
    {
        // Matches without regard to case, so "NFT" gives NFT; null or unknown text falls back to
        // FREE.
        for (UsageType type : values()) {
            if (type.value.equalsIgnoreCase(value)) {
                return type;
            }
        }

        return FREE;
    }
}
