package com.bac.FPJni;

/**
 * Stand-in for the BAC fingerprint SDK's match result.
 */
public class FP_MatchInfo
{

  private boolean match;

  FP_MatchInfo( boolean match )
  {
    this.match = match;
  }

  public boolean getMatch()
  {
    return match;
  }
}
