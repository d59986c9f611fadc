/*
 * Empty subclass of KyeBaseAction that adds no members of its own.
 */
package com.ky.express.modules.eshop.dao;

import com.ky.express.dao.KyeBaseAction;

public class EshopAction extends KyeBaseAction {
}
