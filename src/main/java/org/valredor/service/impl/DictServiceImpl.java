/*
 * Dictionary service with no methods of its own; everything comes from BaseServiceImpl.
 */
package org.valredor.service.impl;

import org.valredor.service.IDictService;
import org.springframework.stereotype.Service;

@Service
public class DictServiceImpl extends BaseServiceImpl implements IDictService {
	
}
