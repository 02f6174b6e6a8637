/*
 * Client-side proxy for IPingerRMIPeer: each method forwards through the RemoteRef given at
 * construction to the remote object. The static block resolves the three interface methods once,
 * when the class loads. Each call then passes the matching Method with no arguments.
 */
package com.zentelio.cr.appmgr.peer;

public final class PingerRMIPeerImpl_Stub extends java.rmi.server.RemoteStub implements com.zentelio.cr.appmgr.peer.IPingerRMIPeer
{
	private static final long serialVersionUID = 2L;

	private static java.lang.reflect.Method $method_isPingingActive_0;

	private static java.lang.reflect.Method $method_onlineMode_1;

	private static java.lang.reflect.Method $method_ping_2;

	/**
	 * The interface class, looked up on first use and reused by the next two lookups.
	 */
	static java.lang.Class iPingerRMIPeerClass;

	static
	{
		try
		{
			$method_isPingingActive_0 = ((iPingerRMIPeerClass != null) ? iPingerRMIPeerClass : (iPingerRMIPeerClass = classForName("com.zentelio.cr.appmgr.peer.IPingerRMIPeer"))).getMethod("isPingingActive");
			$method_onlineMode_1 = ((iPingerRMIPeerClass != null) ? iPingerRMIPeerClass : (iPingerRMIPeerClass = classForName("com.zentelio.cr.appmgr.peer.IPingerRMIPeer"))).getMethod("onlineMode");
			$method_ping_2 = ((iPingerRMIPeerClass != null) ? iPingerRMIPeerClass : (iPingerRMIPeerClass = classForName("com.zentelio.cr.appmgr.peer.IPingerRMIPeer"))).getMethod("ping");
		}
		catch (java.lang.NoSuchMethodException e)
		{
			// A missing interface method makes class loading fail with an Error instead of leaving
			// a null Method field.
			throw new java.lang.NoSuchMethodError("stub class initialization failed");
		}
	}

	// constructors
	public PingerRMIPeerImpl_Stub(java.rmi.server.RemoteRef ref)
	{
		super(ref);
	}

	/**
	 * Turns ClassNotFoundException into an unchecked NoClassDefFoundError so that the static
	 * initializer can call it.
	 */
	static java.lang.Class classForName(java.lang.String s)
	{
		try
		{
			return (java.lang.Class.forName(s));
		}
		catch (java.lang.ClassNotFoundException ex)
		{
			throw new java.lang.NoClassDefFoundError(ex.getMessage());

		}
	}

	// implementation of isPingingActive()
	public boolean isPingingActive() throws java.rmi.RemoteException
	{
		try
		{
			// The remote result arrives boxed as a Boolean and is unwrapped here.
			return ((Boolean) (super.ref.invoke(this, $method_isPingingActive_0, null, -8211891348763628658L))).booleanValue();
		}
		catch (java.lang.RuntimeException e)
		{
			throw e;
		}
		catch (java.rmi.RemoteException e)
		{
			throw e;
		}
		catch (java.lang.Exception e)
		{
			// Runtime and remote exceptions pass through unchanged; any other checked exception is
			// wrapped in UnexpectedException, since the interface declares only RemoteException.
			throw new java.rmi.UnexpectedException("undeclared checked exception", e);
		}
	}

	// implementation of onlineMode()
	public void onlineMode() throws java.rmi.RemoteException
	{
		try
		{
			ref.invoke(this, $method_onlineMode_1, null, -5607538837924142990L);
		}
		catch (java.lang.RuntimeException e)
		{
			throw e;
		}
		catch (java.rmi.RemoteException e)
		{
			throw e;
		}
		catch (java.lang.Exception e)
		{
			throw new java.rmi.UnexpectedException("undeclared checked exception", e);
		}
	}

	// implementation of ping()
	public void ping() throws java.rmi.RemoteException
	{
		try
		{
			ref.invoke(this, $method_ping_2, null, 5866401369815527589L);
		}
		catch (java.lang.RuntimeException e)
		{
			throw e;
		}
		catch (java.rmi.RemoteException e)
		{
			throw e;
		}
		catch (java.lang.Exception e)
		{
			throw new java.rmi.UnexpectedException("undeclared checked exception", e);
		}
	}
}
