package cmb;

/**
 * Stand-in for the China Merchants Bank (招商银行) payment SDK's merchant code generator. The bank's
 * signing is not here, so no code is made: the result is always empty and no payment can be
 * started or reported with it.
 */
public class MerchantCode {

	public String genMerchantCode(String... fields) {
		return "";
	}
}
