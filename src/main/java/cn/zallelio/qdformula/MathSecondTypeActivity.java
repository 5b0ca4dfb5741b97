/*
 * Shows one level of the formula catalogue as an expandable list. The launching intent supplies a
 * serialized ItemList of types plus a pid and a title; each type becomes a group whose children
 * are the qdformula rows with that type's id as tid. typeItems and groupedChildren are kept
 * parallel. onCreate binds the views before loading, because loadData writes to them.
 */
package cn.zallelio.qdformula;

import android.app.Activity;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import cn.zallelio.qdformula.database.DatabaseManager;
import cn.zallelio.qdformula.model.Category;
import cn.zallelio.qdformula.model.ItemList;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MathSecondTypeActivity extends Activity {
	DatabaseManager dbHelper;
	
	private ItemList secondType=null;
	int parentId;
	//第二级菜单，可以用ExpandableListView实现
	ExpandableListView expandableList;
	SecondTypeExpandableAdapter adapter;
	
	private Button searchButton;
	private TextView titleText;
	EditText searchText;
	//表示结点
	List<Category> typeItems;
	//表示结点对应的下属公式信息
	List<List<Category>> groupedChildren;
	//表示新增第一级结点
	List extraItems;
	public MathSecondTypeActivity()
	{
		dbHelper= new DatabaseManager(this);
		typeItems = new ArrayList();
		groupedChildren=new ArrayList();
		extraItems=new ArrayList();
	}
	
	/**
	 * Quotes the name with sqlEscapeString. When several rows share the name, the last row's
	 * content is kept, and an empty string is returned when none match.
	 */
	String getContentByName(String name)
	{
		String content="";
		String sql="select content from qdformula where name="+DatabaseUtils.sqlEscapeString(name);
		Cursor cr= dbHelper.query(sql, null);
		while(cr.moveToNext())
			content=cr.getString(cr.getColumnIndex("content"));
		cr.close();
		return content;
	}
	
	/**
	 * tid is an int, so it is concatenated straight into the SQL. Each row becomes a Category
	 * holding its _id and name, in query order.
	 */
	ArrayList loadFormulasByTid(int tid)
	{
		ArrayList ar=new ArrayList();
		String sql="select _id,name from qdformula where tid="+tid;
		Cursor cr= dbHelper.query(sql, null);
		while(cr.moveToNext())
		{
			Category sub =new Category();
			sub.setId(cr.getInt(cr.getColumnIndex("_id")));
			sub.setName(cr.getString(cr.getColumnIndex("name")));
			ar.add(sub);
		}
		cr.close();
		return ar;
	}
	private void loadData()
	{
		//获取传递过来的数据
		Bundle bundle=this.getIntent().getExtras();
		// The intent must carry extras with an ItemList under secondType. getExtras returns null
		// when there are no extras, and this line would then throw.
		secondType=(ItemList)bundle.getSerializable("secondType");
		parentId=bundle.getInt("pid");
		String title=bundle.getString("title");
		//设置标题
		titleText.setText(title);
		typeItems = secondType.getItems();
		ArrayList tmpItems;
		// Exactly one child list is appended per type, whichever branch runs, so
		// groupedChildren.get(i) always belongs to typeItems.get(i).
		for(int i=0;i<typeItems.size();i++)
		{
			tmpItems=new ArrayList();
			if(isNodeNamed(typeItems.get(i).getName()))
			{				
				tmpItems = this.loadFormulasByTid(typeItems.get(i).getId());
				groupedChildren.add(tmpItems);
			}
			else
			{
				//查找下属
				//加入到分组Items中
				tmpItems = this.loadFormulasByTid(typeItems.get(i).getId());
				groupedChildren.add(tmpItems);
			}
		}
		// The adapter is built after both lists are filled. Passing null to setGroupIndicator
		// removes the default expand arrow.
		adapter=new SecondTypeExpandableAdapter(this,this);
		expandableList.setAdapter(adapter);
		expandableList.setGroupIndicator(null);
	}
	/**
	 * Returns the node column of the qdtype row with this _id. If several rows match, the last
	 * one's value is returned; if none match, it returns 0.
	 */
	int getNodeById(int id)
	{
		//判断是否有当前id为pid的子节点
		int node=0;
		String sql="select node from qdtype where _id="+id;
		Cursor cr= dbHelper.query(sql, null);
		while(cr.moveToNext())
		{
			node=cr.getInt(cr.getColumnIndex("node"));	
		}
		cr.close();
		return node;
	}
	private void bindViews()
	{
		//获得控件信息
		searchText=(EditText)findViewById(R.id.searchText);
		searchButton=(Button)findViewById(R.id.buttonsearch);
		titleText=(TextView)findViewById(R.id.textFrist);
		expandableList=(ExpandableListView)findViewById(R.id.secondExpandable);
	}
	/**
	 * Gives true only when the qdtype row with this name has a nonzero node. An unknown name
	 * leaves node at 0 and gives false.
	 */
	boolean isNodeNamed(String name)
	{
		//判断是否有当前id为pid的子节点
		int node=0;
		String sql="select node from qdtype where name="+DatabaseUtils.sqlEscapeString(name);
		Cursor cr= dbHelper.query(sql, null);
		while(cr.moveToNext())
		{
			node=cr.getInt(cr.getColumnIndex("node"));	
		}
		cr.close();
		if(node!=0)return true;
		else return false;
	}
	//根据父节点的_id来获取当前页面数据
	final ArrayList loadTypesByPid(int pid)
	{
		// Collects the qdtype rows whose pid equals the argument as Category objects carrying _id
		// and name.
		ArrayList ar=new ArrayList();
		String sql="select _id,name from qdtype where pid="+pid;
		Cursor cr= dbHelper.query(sql, null);
		while(cr.moveToNext())
		{
			Category sub =new Category();
			sub.setId(cr.getInt(cr.getColumnIndex("_id")));
			sub.setName(cr.getString(cr.getColumnIndex("name")));
			ar.add(sub);
		}
		cr.close();
		return ar;
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 去标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_mathsecondtype);
        
        bindViews();
        	//处理数据库
        	loadData();
        	this.expandableList.setOnChildClickListener(new SecondTypeChildClickListener(this));
	        searchButton.setOnClickListener(new SearchClickListener(this));
    }
    @Override
    protected void onPause() {
    	super.onPause();
    	// Reports the pause and the matching resume below to Umeng's MobclickAgent, in step with
    	// the activity lifecycle.
    	MobclickAgent.onPause(this);
    }
    @Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
