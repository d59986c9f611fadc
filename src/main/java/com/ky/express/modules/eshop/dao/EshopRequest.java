/*
 * A class with no fields or methods.
 */
package com.ky.express.modules.eshop.dao;

public class EshopRequest {
}
