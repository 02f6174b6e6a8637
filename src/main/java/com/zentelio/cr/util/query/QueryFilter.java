package com.zentelio.cr.util.query;

import java.io.Serializable;

/**
 * QueryFilter is a constraint on a result set.
  */
public interface QueryFilter extends Serializable {
}
