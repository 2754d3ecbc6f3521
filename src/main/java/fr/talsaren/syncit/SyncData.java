package fr.talsaren.syncit;

/**
 * One named value of a message; the value is kept as its text.
 */
public class SyncData
{
	private String name;
	private String data;

	public SyncData(String name, Object data)
	{
		this.name = name;
		// String.valueOf turns a null value into the text null.
		this.data = String.valueOf(data);
	}

	public String getName()
	{
		return name;
	}

	public String getData()
	{
		return data;
	}
}
