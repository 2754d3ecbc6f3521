package fr.talsaren.syncit.serverpackets;

/**
 * One name and string value of a packet's flat JSON object.
 */
public class JsonStringValue
{
    private String valueName;
    private String value;
    
    /**
     * Both parts are kept as given, and no JSON escaping happens here.
     */
    public JsonStringValue(String valueName, String value)
    {
        this.valueName = valueName;
        this.value = value;
    }
    
    public String getValueName()
    {
        return valueName;
    }
    
    public String getValue()
    {
        return value;
    }
}
